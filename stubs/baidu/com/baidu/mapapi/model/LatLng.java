/*
 * Plain stand-in for the Baidu map SDK (a renderer backed by Baidu's servers, not served here).
 * It draws nothing and keeps only what the app calls.
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
