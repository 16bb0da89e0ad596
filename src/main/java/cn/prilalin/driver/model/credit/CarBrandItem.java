/*
 * A car brand's id and display name, read-only with no setters.
 */
package cn.prilalin.driver.model.credit;

public class CarBrandItem {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
