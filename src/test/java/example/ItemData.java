package example;

import cn.cylero.util.SuperSingleReportBean;

/**
 * The report's data bean: fetches items through ItemEJB.
 */
public class ItemData extends SuperSingleReportBean<ItemEJB, Item> {

    /**
     * Returns the item with the given id.
     */
    @Override
    public Item getEntity(Object id) throws Exception {
        // The "class:text" form binds the id as an Integer to match the field, and get(0) throws
        // when no item has the id.
        return findByFilters("id=java.lang.Integer:" + id, null, true).get(0);
    }

}
