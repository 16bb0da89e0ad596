package cn.prilalin.driver.model.line;

import com.google.gson.annotations.SerializedName;

/**
 * One recorded position of a car: coordinates, the time it was taken and the place name.
 */
public class LocationGps {
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("gathertime")
    private String gathertime;
    @SerializedName("position")
    private String position;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getGathertime() {
        return gathertime;
    }

    public String getPosition() {
        return position;
    }
}
