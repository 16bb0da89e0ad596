/*
 * Plain stand-in for the Baidu map SDK (a renderer backed by Baidu's servers, not served here).
 * It draws nothing and keeps only what the app calls.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
