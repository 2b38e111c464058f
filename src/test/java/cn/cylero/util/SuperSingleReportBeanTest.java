/*
 * Tests that the data bean finds its EJB by JNDI name and queries through it, and that an EJB
 * already set is kept.
 */
package cn.cylero.util;

import static org.junit.Assert.*;

import example.Item;
import example.ItemData;
import example.ItemEJB;
import example.ItemReport;
import java.util.Arrays;
import java.util.stream.Collectors;
import org.junit.BeforeClass;
import org.junit.Test;

public class SuperSingleReportBeanTest {

    @BeforeClass
    public static void deploy() throws Exception {
        ItemReport.deploy();
    }

    @Test
    public void findsThroughTheEJBLookedUpInJNDI() throws Exception {
        ItemData data = new ItemData();
        data.setEJB("java:global/ItemEJB");
        // The filter keeps kind A, and the descending name sort puts nut before bolt.
        assertEquals(Arrays.asList("nut", "bolt"), data.findByFilters("kind=A", "name=DESC", false)
                .stream().map(Item::getName).collect(Collectors.toList()));
        // Empty filter and sort strings return all three seeded items.
        assertEquals(3, data.findByFilters("", "", false).size());
        assertEquals("nut", data.getEntity(2).getName());
    }

    @Test
    public void setEJBKeepsAnInjectedEJB() throws Exception {
        ItemData data = new ItemData();
        ItemEJB injected = new ItemEJB();
        data.superEJB = injected;
        // The name is unbound, yet the injected EJB is expected to stay.
        data.setEJB("java:global/NoSuchEJB");
        assertSame(injected, data.superEJB);
    }

}
