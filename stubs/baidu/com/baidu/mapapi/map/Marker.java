/*
 * Plain stand-in for the Baidu map SDK (a renderer backed by Baidu's servers, not served here).
 * It draws nothing and keeps only what the app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
