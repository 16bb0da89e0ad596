/*
 * Pairs a catalog label with the list of series items filed under it; the setter keeps the
 * caller's list reference as given.
 */
package cn.prilalin.driver.model.credit;

import java.util.List;

public class CarSeriesIndex {

    private String catalog;
    private List<CarSeriesItem> data;

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public List<CarSeriesItem> getData() {
        return data;
    }

    public void setData(List<CarSeriesItem> data) {
        this.data = data;
    }

}
