/*
 * Holds a catalog label together with the list of brand items filed under it, through plain
 * getters and setters that store values as given, with no checks.
 */
package cn.prilalin.driver.model.credit;

import java.util.List;

public class CarBrandIndex {

    private String catalog;
    private List<CarBrandItem> data;

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public List<CarBrandItem> getData() {
        return data;
    }

    public void setData(List<CarBrandItem> data) {
        this.data = data;
    }

}
