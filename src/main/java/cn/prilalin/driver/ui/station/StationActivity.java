/*
 * Shows the station list fetched from the API and sends taps to other screens. onCreate sets up
 * the toolbar and builds the RecyclerView around mData, then calls loadStations. When the Volley
 * response arrives, its callback refills mData and notifies the adapter. The row click listener
 * reads mData by position, so the list is refilled in place rather than replaced. The request is
 * tagged with TAG, which cancelVolleyRequest uses to drop this screen's pending calls, and
 * toActivity maps a service name to the screen that handles it.
 */
package cn.prilalin.driver.ui.station;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.station.StationAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.Station;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.carowner.CMainActivity;
import cn.prilalin.driver.ui.common.BaseActivity;
import cn.prilalin.driver.ui.drayage.NearByActivity;
import cn.prilalin.driver.ui.express.AddExpressActivity;
import cn.prilalin.driver.ui.line.LineRouteActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Start screen: the list of stations. A row opens StationInfoActivity, a service chip opens the
 * service's screen.
 */
public class StationActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(StationActivity.class);

    StationAdapter mAdapter;
    /**
     * Only ever cleared and refilled, never reassigned, so it stays the list handed to
     * StationAdapter and the one the click listener indexes.
     */
    List<Station> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);

        setupToolbar();
        // The start screen has nothing to go up to.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setToolbarTitle("服务站");

        setupRecyclerView((RecyclerView) findViewById(R.id.recyclerview));
        // Runs after setupRecyclerView so that mAdapter already exists when the response callback
        // notifies it.
        loadStations();
    }

    private void setupRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new StationAdapter(this, mData);
        // Set before any row is bound, since rows read the listener when they are bound.
        mAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags each row with its position.
                Station station = mData.get((Integer) v.getTag());
                Intent it = new Intent(StationActivity.this, StationInfoActivity.class);
                // Each station field travels as its own extra under StationInfoActivity's keys;
                // the longitude comes from getLon but goes under the LNG key.
                it.putExtra(StationInfoActivity.ID, station.getId());
                it.putExtra(StationInfoActivity.LAT, station.getLat());
                it.putExtra(StationInfoActivity.LNG, station.getLon());
                it.putExtra(StationInfoActivity.CITY, station.getCity());
                it.putExtra(StationInfoActivity.CENTER, station.getCenter());
                it.putExtra(StationInfoActivity.ADDRESS, station.getAddress());
                it.putExtra(StationInfoActivity.MASTER, station.getMaster());
                it.putExtra(StationInfoActivity.PHONE, station.getPhone());
                it.putExtra(StationInfoActivity.STAGENAME, station.getStation());
                startActivity(it);
            }
        });
        rv.setAdapter(mAdapter);
    }

    private void loadStations() {
        // Both the success and the error callback hide this dialog, so it closes whatever the
        // outcome of the request.
        showProgress(true, null, "正在加载...");
        String url = AppConfig.api_url + "stations?XDEBUG_SESSION_START=PHPSTORM";
        GsonRequest<Station[]> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                Station[].class,
                null,
                new Response.Listener<Station[]>() {
                    @Override
                    public void onResponse(Station[] response) {
                        showProgress(false, null, null);
                        // A null body only logs and leaves the previous stations on screen,
                        // whereas an empty array clears the list.
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // Clearing first makes a second load replace the rows instead of
                            // duplicating them.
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
                        Helper.processVolleyErrorMsg(StationActivity.this, error);
                    }
                }
        );
        // The tag lets cancelVolleyRequest cancel exactly the requests this screen queued.
        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    /**
     * Opens the screen of a service chip, the same way StationInfoActivity's tiles do.
     */
    public void toActivity(String name, Station station) {
        // Names are matched exactly, and a name that matches no branch starts nothing. station is
        // read only in the city pickup and delivery branch, so the other names work with any
        // station argument, null included.
        if ("小板速运".equals(name)) {
            startActivity(new Intent(this, AddExpressActivity.class));
        } else if ("大板托运".equals(name)) {
            startActivity(new Intent(this, CMainActivity.class));
        } else if ("市内提车".equals(name) || "市内交车".equals(name)) {
            Intent intent = new Intent(this, NearByActivity.class);
            // NearByActivity gets the station under the plain keys id, lat, lng and city, the same
            // keys DrayageTest uses when it starts that screen.
            intent.putExtra("id", station.getId());
            intent.putExtra("lat", station.getLat());
            intent.putExtra("lng", station.getLon());
            intent.putExtra("city", station.getCity());
            startActivity(intent);
        } else if ("专线运输".equals(name)) {
            startActivity(new Intent(this, LineRouteActivity.class));
        }
    }

    @Override
    protected void setRefreshEnabled(boolean enabled) {
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue queue) {
        // Cancels only requests carrying TAG, which is the tag loadStations puts on its request.
        queue.cancelAll(TAG);
    }
}
