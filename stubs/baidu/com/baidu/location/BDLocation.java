/*
 * Plain stand-in for the Baidu map SDK (a renderer backed by Baidu's servers, not served here).
 * It draws nothing and keeps only what the app calls.
 */
package com.baidu.location;

public class BDLocation {
    private String city;
    private double latitude;
    private double longitude;

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
