package cn.prilalin.driver.model.credit;

/**
 * A car series. In a series list only id and name are set; as the series of a CarModelItem it
 * carries fullname and type (a car-type id).
 */
public class CarSeriesItem {

    private int id;
    private String name;
    private String fullname;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullname() {
        return fullname;
    }

    public int getType() {
        return type;
    }

}
