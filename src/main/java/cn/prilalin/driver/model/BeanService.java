/*
 * Holds one service name with a plain getter and setter.
 */
package cn.prilalin.driver.model;

public class BeanService {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
