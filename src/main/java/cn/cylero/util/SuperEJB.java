package cn.cylero.util;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

/**
 * 所有Entity Bean的EJB基类，按过滤条件和排序查询报表数据
 */
public abstract class SuperEJB<T> {

    protected Class<T> entityClass;

    public SuperEJB(Class<T> entityClass) {
        this.entityClass = entityClass;
    }

    //由EJB注入的@PersistenceContext提供
    public abstract EntityManager getEntityManager();

    /**
     * Finds the entities whose fields equal the filters, ordered by the sorts in the map's order.
     */
    public List<T> findByFilters(Map<String, Object> filters, Map<String, String> sorts) {
        StringBuilder jpql = new StringBuilder("SELECT e FROM " + entityClass.getSimpleName() + " e");
        int i = 0;
        if (filters != null) {
            for (String key : filters.keySet()) {
                jpql.append(i == 0 ? " WHERE " : " AND ").append("e.").append(key).append(" = :p").append(i++);
            }
        }
        String separator = " ORDER BY ";
        if (sorts != null) {
            for (Map.Entry<String, String> sort : sorts.entrySet()) {
                jpql.append(separator).append("e.").append(sort.getKey()).append(" ").append(sort.getValue());
                separator = ", ";
            }
        }
        TypedQuery<T> query = getEntityManager().createQuery(jpql.toString(), entityClass);
        i = 0;
        if (filters != null) {
            for (Object value : filters.values()) {
                query.setParameter("p" + i++, value);
            }
        }
        return query.getResultList();
    }

}
