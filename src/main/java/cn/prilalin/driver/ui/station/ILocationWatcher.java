package cn.prilalin.driver.ui.station;

import com.baidu.location.BDLocation;

/**
 * Told the device's location once it is known.
 */
public interface ILocationWatcher {
    void onLocationSuccess(BDLocation location);
}
