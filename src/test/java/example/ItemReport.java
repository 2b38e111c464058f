/*
 * Prints items of one kind through a report design, passing the kind as a report parameter. deploy
 * seeds the database and binds an EJB in JNDI. main runs the whole sequence: deploy, construct,
 * set the format, path and kind, print, then destory.
 */
package example;

import cn.cylero.util.SuperReportManagedBean;
import java.util.HashMap;
import javax.naming.InitialContext;
import javax.persistence.EntityManager;

/**
 * The README's example: prints the items of one kind.
 */
public class ItemReport extends SuperReportManagedBean {

    protected HashMap<String, Object> params = new HashMap<>();

    @Override
    public void init() {
        // The class loader is set before the engine is configured.
        setReportClass(getClass().getClassLoader());
        reportInitAndConfig();
        reportPath = "src/test/resources/items.rptdesign";
    }

    @Override
    public void print() throws Exception {
        reportRunAndOutput(reportPath, params, reportOutputPath, reportOutputFormat, null);
    }

    /**
     * Puts three items in the database and binds an ItemEJB in JNDI, as the server would.
     */
    public static void deploy() throws Exception {
        EntityManager em = new ItemEJB().getEntityManager();
        em.getTransaction().begin();
        // merge instead of persist, so repeated deploys by each test class update the rows rather
        // than fail on existing ids.
        em.merge(new Item(1, "bolt", "A"));
        em.merge(new Item(2, "nut", "A"));
        em.merge(new Item(3, "gear", "B"));
        em.getTransaction().commit();
        // rebind replaces any earlier binding, so deploying twice does not fail.
        new InitialContext().rebind("java:global/ItemEJB", new ItemEJB());
    }

    public static void main(String[] args) throws Exception {
        deploy();
        ItemReport report = new ItemReport();
        report.construct();
        // Arguments are the format, the output path and the kind, in that order.
        report.reportOutputFormat = args[0];
        report.reportOutputPath = args[1];
        report.params.put("kind", args[2]);
        report.print();
        report.destory();
    }

}
