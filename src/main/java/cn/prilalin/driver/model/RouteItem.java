package cn.prilalin.driver.model;

import com.google.gson.annotations.SerializedName;

/**
 * Transport period of a route, in hours.
 */
public class RouteItem {
    @SerializedName("period")
    private int period;

    public int getPeriod() {
        return period;
    }
}
