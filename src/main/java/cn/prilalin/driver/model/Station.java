/*
 * Holds one station as Gson reads it from JSON: each field is filled from the key named in its
 * @SerializedName, and the getters hand the values back unchanged. services is the nested list of
 * BeanService objects offered at the station, and lat and lon give its position.
 */
package cn.prilalin.driver.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A station with its master and the names of the services it offers.
 */
public class Station {
    @SerializedName("id")
    private int id;
    @SerializedName("station")
    private String station;
    @SerializedName("city")
    private String city;
    @SerializedName("address")
    private String address;
    @SerializedName("master")
    private String master;
    @SerializedName("phone")
    private String phone;
    @SerializedName("center")
    private String center;
    /**
     * Stored as float, so a coordinate keeps only about seven significant digits in all; a
     * longitude like 116.3974 already uses all of them.
     */
    @SerializedName("lat")
    private float lat;
    @SerializedName("lon")
    private float lon;
    @SerializedName("services")
    private List<BeanService> services;

    public int getId() {
        return id;
    }

    public String getStation() {
        return station;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getMaster() {
        return master;
    }

    public String getPhone() {
        return phone;
    }

    public String getCenter() {
        return center;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public List<BeanService> getServices() {
        return services;
    }
}
