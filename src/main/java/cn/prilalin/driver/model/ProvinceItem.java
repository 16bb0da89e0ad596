/*
 * Wraps one provinces string, set only by the constructor and never changed afterwards.
 */
package cn.prilalin.driver.model;

public class ProvinceItem {
    String provinces;

    public ProvinceItem(String provinces) {
        this.provinces = provinces;
    }

    public String getProvinces() {
        return provinces;
    }
}
