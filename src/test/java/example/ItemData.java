package example;

import cn.cylero.util.SuperSingleReportBean;
import java.util.List;

/**
 * The report's data bean: fetches items through ItemEJB.
 */
public class ItemData extends SuperSingleReportBean<ItemEJB, Item> {

    /**
     * Returns the item with the given id, or null.
     */
    @Override
    public Item getEntity(Object id) throws Exception {
        List<Item> items = findByFilters("id=java.lang.Integer:" + id, null, true);
        return items.isEmpty() ? null : items.get(0);
    }

}
