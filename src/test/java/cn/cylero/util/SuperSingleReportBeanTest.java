package cn.cylero.util;

import static org.junit.Assert.*;

import example.Item;
import example.ItemData;
import example.ItemEJB;
import java.util.List;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;
import org.junit.BeforeClass;
import org.junit.Test;

public class SuperSingleReportBeanTest {

    @BeforeClass
    public static void deploy() throws Exception {
        EntityManager em = new ItemEJB().getEntityManager();
        em.getTransaction().begin();
        em.merge(new Item(1, "bolt", "A"));
        em.merge(new Item(2, "nut", "A"));
        em.merge(new Item(3, "gear", "B"));
        em.getTransaction().commit();
        new InitialContext().rebind("java:global/ItemEJB", new ItemEJB());
    }

    private static String names(List<Item> items) {
        StringBuilder names = new StringBuilder();
        for (Item item : items) {
            names.append(item.getName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void findsThroughTheEJBLookedUpInJNDI() throws Exception {
        ItemData data = new ItemData();
        data.setEJB("java:global/ItemEJB");
        assertEquals("nut bolt", names(data.findByFilters("kind=A", "name=DESC", false)));
        assertEquals(3, data.findByFilters("", "", false).size());
        assertEquals("nut", data.getEntity(2).getName());
    }

    @Test
    public void setEJBKeepsAnInjectedEJB() throws Exception {
        ItemData data = new ItemData();
        ItemEJB injected = new ItemEJB();
        data.superEJB = injected;
        data.setEJB("java:global/NoSuchEJB");
        assertSame(injected, data.superEJB);
    }

}
