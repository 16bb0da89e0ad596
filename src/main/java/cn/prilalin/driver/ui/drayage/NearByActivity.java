/*
 * Shows two kinds of drayage work, switched by a segmented control: a list of nearby orders
 * fetched in onCreate, and a DOrderFragment that is added the first time it is needed. The list is
 * the RecyclerView over mData. loadNearby reads the position and the city from the intent, sends a
 * GET to drayage/nearby, and refills mData in place, so the adapter holding that same list
 * redraws. The control shows one container and hides the other. setRefreshEnabled is relayed
 * through a local broadcast, and the request tag lets cancelVolleyRequest drop a load that is
 * still pending.
 */
package cn.prilalin.driver.ui.drayage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.drayage.DMarketAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.express.ExpressItem;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drayage driver's screen: the market orders near the station (附近订单) and the driver's own
 * orders (我的订单, DOrderFragment), switched with the segmented control.
 */
public class NearByActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(NearByActivity.class);

    RecyclerView recyclerview;
    View container;
    DMarketAdapter mAdapter;
    /**
     * The activity owns this list and hands it to DMarketAdapter. It is only cleared and refilled,
     * never replaced, so the adapter always reads the current rows.
     */
    List<ExpressItem> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        setupToolbar();
        setToolbarTitle("市内提车/交车");

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        container = findViewById(R.id.container);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DMarketAdapter(mData);
        recyclerview.setAdapter(mAdapter);

        SegmentedGroup sgNearby = (SegmentedGroup) findViewById(R.id.sg_nearby);
        // There are only two branches: the nearby button shows the list, and any other checked id
        // shows the fragment container.
        sgNearby.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_nearby) {
                    container.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    // The fragment is added the first time it is shown.
                    if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.container, DOrderFragment.newInstance())
                                .commit();
                    }
                    // Switching only changes visibility, so both the list and the added fragment
                    // stay alive and switching back reloads neither.
                    recyclerview.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                }
            }
        });

        // The nearby list is fetched once per activity creation, and changing segments never
        // fetches it again.
        loadNearby();
    }

    private void loadNearby() {
        // Missing extras default to 0.0, so without them the request is still sent with
        // lat=0.0&lng=0.0.
        float lat = getIntent().getFloatExtra("lat", 0.0f);
        float lng = getIntent().getFloatExtra("lng", 0.0f);
        String city = getIntent().getStringExtra("city");

        showProgress(true, null, "正在加载...");
        // The coordinates are appended through Float's string form, so 31.5 becomes "lat=31.5".
        // Only the city is URL-encoded, because it is free text.
        String url = AppConfig.api_url + "drayage/nearby?XDEBUG_SESSION_START=PHPSTORM"
                + "&lat=" + lat + "&lng=" + lng + "&city=" + URLEncoder.encode(city);
        GsonRequest<ExpressItem[]> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                ExpressItem[].class,
                null,
                new Response.Listener<ExpressItem[]>() {
                    @Override
                    public void onResponse(ExpressItem[] response) {
                        showProgress(false, null, null);
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // A response replaces the whole list. A null answer leaves the
                            // previous rows on screen.
                            mData.clear();
                            mData.addAll(Arrays.asList(response));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        Helper.processVolleyErrorMsg(NearByActivity.this, error);
                    }
                }
        );
        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    /**
     * DOrderFragment's pull-to-refresh follows the app bar.
     */
    @Override
    protected void setRefreshEnabled(boolean enabled) {
        // LocalBroadcastManager keeps the broadcast inside the app process. Receivers registered
        // for the "DRefreshAction" action read the flag from the "enabled" extra.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("DRefreshAction").putExtra("enabled", enabled));
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue queue) {
        // Cancels the pending nearby load under TAG when BaseActivity calls this.
        queue.cancelAll(TAG);
    }
}
