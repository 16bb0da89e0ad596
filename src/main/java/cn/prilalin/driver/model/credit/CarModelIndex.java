package cn.prilalin.driver.model.credit;

import java.util.List;

/**
 * Same shape as CarBrandIndex, but the group title is style.
 */
public class CarModelIndex {

    private String style;
    private List<CarModelItem> data;

    public String getStyle() {
        return style;
    }

    public List<CarModelItem> getData() {
        return data;
    }

}
