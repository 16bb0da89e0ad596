package cn.prilalin.driver.ui.station;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;

/**
 * Puts drawable markers on a BaiduMap.
 */
public class BaiduMapUtilByRacer {

    public static Overlay addOverlay(int drawableResId, double lat, double lon, BaiduMap baiduMap) {
        return baiduMap.addOverlay(new MarkerOptions()
                .position(new LatLng(lat, lon))
                .icon(BitmapDescriptorFactory.fromResource(drawableResId)));
    }

    /**
     * Adds a marker at (lat, lon) and, when isMoveTo, centres the map on it. distance is not used.
     */
    public static Marker showMarkerByResource(double lat, double lon, int drawableResId, BaiduMap baiduMap,
                                              int distance, boolean isMoveTo) {
        Marker marker = (Marker) addOverlay(drawableResId, lat, lon, baiduMap);
        if (isMoveTo) {
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lon)));
        }
        return marker;
    }
}
