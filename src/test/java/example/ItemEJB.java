/*
 * Gives SuperEJB an EntityManager for the "items" persistence unit, so queries on Item run without
 * a server.
 */
package example;

import cn.cylero.util.SuperEJB;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * The application's EJB of items; the factory stands in for @PersistenceContext.
 */
public class ItemEJB extends SuperEJB<Item> {

    /**
     * Static, so every ItemEJB shares one factory while each instance opens its own EntityManager.
     */
    private static final EntityManagerFactory factory = Persistence.createEntityManagerFactory("items");
    private final EntityManager entityManager = factory.createEntityManager();

    public ItemEJB() {
        super(Item.class);
    }

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

}
