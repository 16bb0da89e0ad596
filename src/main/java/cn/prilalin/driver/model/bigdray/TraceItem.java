/*
 * Gson model of one trace step: each field is read from the JSON key in its @SerializedName, and
 * the getters return the values unchanged.
 */
package cn.prilalin.driver.model.bigdray;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a big-dray order's trace. updatedAt is "yyyy-MM-dd HH:mm:ss".
 */
public class TraceItem {
    /**
     * Kept as the server's string; nothing here parses it into a time.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("desc")
    private String desc;
    @SerializedName("city")
    private String city;
    @SerializedName("street")
    private String street;

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getDesc() {
        return desc;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
