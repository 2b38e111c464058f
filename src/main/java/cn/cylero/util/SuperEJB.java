/*
 * Finds entities of the type given to the constructor by turning equality filters and sort
 * directions into one JPQL query and running it through the EntityManager that a subclass
 * supplies. Filter values are bound as named parameters, while field names and directions are
 * written into the query text. A subclass only has to provide getEntityManager before
 * findByFilters can be called.
 */
package cn.cylero.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

/**
 * 所有Entity Bean的EJB基类，按过滤条件和排序查询报表数据
 */
public abstract class SuperEJB<T> {

    /**
     * Serves both as the entity name in the FROM clause and as the result type of the typed query.
     */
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
        // The simple class name is JPA's default entity name, so an entity renamed with
        // @Entity(name=...) would not be found this way.
        String jpql = "SELECT e FROM " + entityClass.getSimpleName() + " e";
        List<Object> values = new ArrayList<>();
        if (filters != null) {
            for (Map.Entry<String, Object> filter : filters.entrySet()) {
                // The parameter index is read before the value is added, so names match list
                // positions; filters {kind=A, name=nut} give " WHERE e.kind = :p0 AND e.name =
                // :p1".
                jpql += (values.isEmpty() ? " WHERE e." : " AND e.") + filter.getKey() + " = :p" + values.size();
                values.add(filter.getValue());
            }
        }
        // After the first sort the separator becomes a comma, so {name=DESC} gives " ORDER BY
        // e.name DESC"; null or empty sorts add no ORDER BY.
        String separator = " ORDER BY e.";
        if (sorts != null) {
            for (Map.Entry<String, String> sort : sorts.entrySet()) {
                jpql += separator + sort.getKey() + " " + sort.getValue();
                separator = ", e.";
            }
        }
        TypedQuery<T> query = getEntityManager().createQuery(jpql, entityClass);
        // Binds p0, p1… in the same order they were written above.
        for (int i = 0; i < values.size(); i++) {
            query.setParameter("p" + i, values.get(i));
        }
        return query.getResultList();
    }

}
