/*
 * Shows a vehicle's GPS points both as a list and on a Baidu map, and a segmented control switches
 * which of the two is visible. onCreate reads an id and a type from the intent and calls
 * loadCarLocation. That method picks the endpoint and icon from the type and sends a GET request.
 * On success the response array replaces gpses, the list is rebuilt from it, and setMapMarker
 * draws an overlay for each point with a marker on the last one. A location callback can also
 * trigger loadCarLocation again, and onDestroy releases the map.
 */
package cn.prilalin.driver.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.GpsesRvAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.libsrc.recylerview.DividerItemDecoration;
import cn.prilalin.driver.model.line.LocationGps;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.station.BaiduMapUtilByRacer;
import cn.prilalin.driver.ui.station.ILocationWatcher;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Locale;

public class CarLocationActivity extends BaseActivity implements ILocationWatcher {
    private static String TAG = LogHelper.makeLogTag(CarLocationActivity.class);
    /**
     * These three values are compared against the "type" intent extra to choose the URL and the
     * icon.
     */
    public static int TYPE_BIGDRAY = 0;
    public static int TYPE_EXPRESS = 1;
    public static int TYPE_DRAYAGE = 2;

    /**
     * Stays an empty array until a successful response replaces it.
     */
    LocationGps[] gpses = new LocationGps[]{};

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    GpsesRvAdapter mAdapter;

    /**
     * These hold the coordinates of the last plotted point, but onLocationSuccess can also
     * overwrite them.
     */
    double lat;
    double lon;
    String city;

    private Marker mMarker = null;

    @Bind(R.id.mMapView)
    MapView mMapView;
    private BaiduMap mBaiduMap;

    int id;
    int type;
    /**
     * Holds a drawable resource id chosen in loadCarLocation and used for every overlay and for
     * the final marker.
     */
    int ic_map;

    @Bind(R.id.rb_list)
    RadioButton rbList;
    @Bind(R.id.rb_map)
    RadioButton rbMap;
    @Bind(R.id.sg_location)
    SegmentedGroup sgLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);
        setupToolbar();

        // The default of -1 matches none of the type constants, so without a "type" extra
        // loadCarLocation logs an error and sends nothing.
        id = getIntent().getIntExtra("id", -1);
        type = getIntent().getIntExtra("type", -1);

        sgLocation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than rb_list shows the map. INVISIBLE keeps the hidden
                // view's layout space.
                if (checkedId == R.id.rb_list) {
                    mMapView.setVisibility(View.INVISIBLE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    mMapView.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.INVISIBLE);
                }
            }
        });
        loadCarLocation();
    }

    private void initRecylerView() {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);

        // The adapter receives whatever array gpses holds at the moment of the call, which is why
        // initRecylerView is invoked only after gpses has been replaced.
        mAdapter = new GpsesRvAdapter(gpses);
        recyclerview.setAdapter(mAdapter);

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * 取得车辆的gps点，逐个标注在地图上，并在最后一个点显示marker
     */
    private void loadCarLocation() {
        String url = "";
        // The BIGDRAY and EXPRESS types both query express/{id}/gpses and differ only in icon and
        // debug parameter. For example, type 2 with id 12 gives api_url followed by
        // "drayage/12/gpses?XDEBUG_SESSION_START=PHPSTORM".
        if (type == TYPE_BIGDRAY) {
            ic_map = R.drawable.ic_location_bigdray;
            url = String.format(Locale.CHINA, "%sexpress/%d/gpses", AppConfig.api_url, id);
        } else if (type == TYPE_EXPRESS) {
            ic_map = R.drawable.ic_location_express;
            url = String.format(Locale.CHINA, "%sexpress/%d/gpses?XDEBUG_SESSION_START=PHPSTORM", AppConfig.api_url, id);
        } else if (type == TYPE_DRAYAGE) {
            ic_map = R.drawable.ic_location_express;
            url = String.format(Locale.CHINA, "%sdrayage/%d/gpses?XDEBUG_SESSION_START=PHPSTORM", AppConfig.api_url, id);
        } else {
            LogHelper.e(TAG, "type not found");
            return;
        }

        GsonRequest<LocationGps[]> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                LocationGps[].class,
                null,
                new Response.Listener<LocationGps[]>() {
                    @Override
                    public void onResponse(LocationGps[] response) {

                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // The field is reassigned before initRecylerView and setMapMarker run,
                            // because both of them read gpses.
                            gpses = response;
                            initRecylerView();

                            setMapMarker();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.processVolleyErrorMsg(CarLocationActivity.this, error);
                    }
                }
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    private void setMapMarker() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(true);
        mBaiduMap.setMyLocationEnabled(true);

        // On the first call nothing has been marked yet, so the whole map is cleared. Later calls
        // remove only the previous marker.
        if (mMarker != null) {
            mMarker.remove();
        } else {
            mBaiduMap.clear();
        }

        LocationGps gps;
        for (int i = 0; i < gpses.length; i++) {
            gps = gpses[i];

            // Null entries are skipped, and they do not change lat and lon.
            if (gps != null) {
                lat = gps.getLatitude();
                lon = gps.getLongitude();
                BaiduMapUtilByRacer.addOverlay(ic_map, lat, lon, mBaiduMap);
            }
        }

        // The marker goes at the last non-null point. For points A, B, null it lands on B. If no
        // point is non-null, it uses whatever lat and lon already held, which starts at 0.0 or
        // comes from onLocationSuccess.
        mMarker = BaiduMapUtilByRacer.showMarkerByResource(lat, lon, ic_map, mBaiduMap, 0, true);
    }

    @Override
    public void onLocationSuccess(BDLocation location) {
        // The reported city and coordinates are stored, and then the GPS points are requested
        // again.
        this.city = location.getCity();
        this.lat = location.getLatitude();
        this.lon = location.getLongitude();

        loadCarLocation();
    }

    @Override
    protected void setRefreshEnabled(boolean enabled) {

    }

    @Override
    protected void cancelVolleyRequest(RequestQueue requestQueue) {
        requestQueue.cancelAll(TAG);
    }

    @Override
    protected void onDestroy() {
        // My-location is switched off before the map reference is dropped, and the map view is
        // destroyed before super.onDestroy.
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap = null;
        }
        if (mMapView != null) {
            mMapView.destroyDrawingCache();
            mMapView.onDestroy();
            mMapView = null;
        }

        mMarker = null;

        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with RESULT_OK closes this screen as well, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
