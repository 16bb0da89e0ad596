/*
 * Lists the car owner's express orders for whichever segment is checked, with a separate endpoint
 * and row adapter for each segment. loadData runs from onResume and after each segment change. It
 * builds a fresh adapter over the shared mData, cancels earlier requests under TAG, and sends a
 * GET to the segment's path. The answer refills mData in place. The floating button opens the
 * order form, and coming back from it triggers the reload in onResume. No progress dialog is shown
 * during these loads.
 */
package cn.prilalin.driver.ui.express;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.express.ExpressRvAdapter;
import cn.prilalin.driver.adapter.station.ExpressTransportingRvAdapter;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The car owner's express orders: running (运输中) or finished (历史), switched with the segmented
 * control. The FAB opens a new order.
 */
public class CExpressActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(CExpressActivity.class);

    RecyclerView recyclerview;
    SegmentedGroup sgExpress;
    /**
     * A new adapter is set on every load, so it matches the segment checked at that moment. The
     * response listener notifies whichever adapter is current when the answer arrives.
     */
    RecyclerView.Adapter mAdapter;
    /**
     * Shared by both adapters; holds the orders of the selected segment.
     */
    List<ExpressItem> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cexpress);
        setupToolbar();
        setToolbarTitle("小板速运");

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new DefaultItemAnimator());

        sgExpress = (SegmentedGroup) findViewById(R.id.sg_express);
        sgExpress.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The list is cleared before loadData, so the new adapter starts empty instead of
                // showing the other segment's rows until the answer comes.
                mData.clear();
                loadData();
            }
        });

        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CExpressActivity.this, AddExpressActivity.class));
            }
        });
    }

    /**
     * Reloads on every return, so a new order shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, which loads nothing itself, so the first list comes
        // from here.
        loadData();
    }

    private void loadData() {
        String path;
        // Any checked id other than the running button loads the history segment with
        // FROM_CHISTORY. That includes the case where nothing is checked and the id is -1.
        if (sgExpress.getCheckedRadioButtonId() == R.id.rb_transporting) {
            mAdapter = new ExpressTransportingRvAdapter(mData);
            path = "express/carowner";
        } else {
            mAdapter = new ExpressRvAdapter(mData, ExpressInfoActivity.FROM_CHISTORY);
            path = "express/carownerHistory";
        }
        // Setting a new adapter makes the RecyclerView rebind every row with that adapter's own
        // row layout.
        recyclerview.setAdapter(mAdapter);

        // A late answer for the other segment must not fill this one.
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(TAG);
        String url = AppConfig.api_url + path + "?XDEBUG_SESSION_START=PHPSTORM";
        GsonRequest<ExpressItem[]> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                ExpressItem[].class,
                null,
                new Response.Listener<ExpressItem[]>() {
                    @Override
                    public void onResponse(ExpressItem[] response) {
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // The answer replaces the list rather than adding to it, so repeated
                            // loads from onResume never duplicate rows.
                            mData.clear();
                            mData.addAll(Arrays.asList(response));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error mData keeps what it held, and right after a segment switch that
                        // means it stays empty.
                        Helper.processVolleyErrorMsg(CExpressActivity.this, error);
                    }
                }
        );
        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    @Override
    protected void setRefreshEnabled(boolean enabled) {
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue queue) {
        queue.cancelAll(TAG);
    }
}
