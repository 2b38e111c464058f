/*
 * Holds the items the example report prints, each with an id, a name and a kind.
 */
package example;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * The example's entity: an item of a kind.
 */
@Entity
public class Item {

    /**
     * Ids are given by the caller, not generated.
     */
    @Id
    private Integer id;
    private String name;
    private String kind;

    public Item() {
    }

    public Item(Integer id, String name, String kind) {
        this.id = id;
        this.name = name;
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

}
