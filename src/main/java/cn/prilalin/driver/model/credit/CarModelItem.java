package cn.prilalin.driver.model.credit;

/**
 * A car model; price is the guide price in yuan.
 */
public class CarModelItem {

    private int id;
    private String name;
    private int price;
    private CarSeriesItem series;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public CarSeriesItem getSeries() {
        return series;
    }

}
