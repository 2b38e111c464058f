/*
 * Base for reports built from one entity type E, fetched through an EJB of type B. The EJB comes
 * from container injection, or from a JNDI lookup in setEJB when injection left it null.
 * findByFilters turns the filter and sort strings into maps with BaseLib and passes them to the
 * EJB.
 */
package cn.cylero.util;

import com.lightshell.comm.BaseLib;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * 实现Entity Bean的单明晰报表设计，只具有Master一类数据
 * 任何Bean报表设计实现本类继承方法
 *
 */
public abstract class SuperSingleReportBean<B extends SuperEJB, E> {

    @EJB
    protected B superEJB;

    public SuperSingleReportBean() {
    }

    public abstract E getEntity(Object o) throws Exception;

    public void setEJB(String JNDIName) throws NamingException {
        // An injected or previously looked-up reference is kept, and the JNDI name is then
        // ignored.
        if (superEJB == null) {
            //Open InitalContext
            InitialContext c = new InitialContext();
            superEJB = (B) c.lookup(JNDIName);
        }
    }

    public List<E> findByFilters(String filterString, String sortString, boolean withClass) {
        Map<String, Object> filters = null;
        Map<String, String> sorts = null;
        // A null or empty filter or sort string leaves its map null, and that null is passed to
        // the EJB as is.
        if (filterString != null && !"".equals(filterString)) {
            filters = BaseLib.createHashMap(filterString, withClass);
        }
        if (sortString != null && !"".equals(sortString)) {
            sorts = BaseLib.createLinkedHashMap(sortString);
        }
        return superEJB.findByFilters(filters, sorts);
    }

}
