/*
 * Picks a city from a list loaded from the server. onCreate reads B_ORIGIN to choose origin or
 * destination mode, binds mCities to the ListView through mAdapter, and calls loadCities.
 * loadCities builds the cities URL with the SRV id and, in destination mode, the URL-encoded
 * ORIGIN_CITY, then sends a GET tagged TAG that Gson parses into a CityItem array. The reply
 * replaces mCities with each item's origin or destination name and refreshes the adapter; a tap
 * returns the name in that row.
 */
package cn.prilalin.driver.ui.carowner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.CityItem;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * City picker: the origin cities ("B_ORIGIN" true) or the destinations of "ORIGIN_CITY" for the
 * service "SRV". A tap returns RESULT_OK with the city name as "result".
 */
public class CityActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(CityActivity.class);

    /**
     * Decides the title, whether the origin filter goes into the URL, and which CityItem field is
     * listed.
     */
    private boolean bOrigin;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<String> mCities = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_select);
        setupToolbar();

        // With no extra the screen works in origin mode.
        bOrigin = getIntent().getBooleanExtra("B_ORIGIN", true);
        setToolbarTitle(bOrigin ? "选择始发地" : "选择目的地");

        ListView listView = (ListView) findViewById(R.id.listview);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mCities);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                // Reads from mCities, the list the adapter shows, so the row position matches.
                returnIntent.putExtra("result", mCities.get(position));
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        loadCities();
    }

    private void loadCities() {
        // srv is 0 when "SRV" is absent; SRV 3 gives "&srv=3".
        String url = AppConfig.api_url + "cities?XDEBUG_SESSION_START=PHPSTORM&srv="
                + getIntent().getIntExtra("SRV", 0);
        if (!bOrigin) {
            // Encoded so a city name with Chinese characters or spaces is sent as %-escapes, using
            // the platform default charset, which is UTF-8 on Android.
            url += "&origin=" + URLEncoder.encode(getIntent().getStringExtra("ORIGIN_CITY"));
        }

        showProgress(true, null, "正在加载...");
        GsonRequest<CityItem[]> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                CityItem[].class,
                null,
                new Response.Listener<CityItem[]>() {
                    @Override
                    public void onResponse(CityItem[] response) {
                        showProgress(false, null, null);
                        // A blank body arrives as null from GsonRequest, and the current list is
                        // then left as it is.
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // Cleared first so a repeated load replaces the rows instead of adding
                            // to them.
                            mCities.clear();
                            for (CityItem city : response) {
                                // Duplicates are kept: two items with the same origin give two
                                // rows.
                                mCities.add(bOrigin ? city.getOrigin() : city.getDestination());
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        Helper.processVolleyErrorMsg(CityActivity.this, error);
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
    protected void cancelVolleyRequest(RequestQueue requestQueue) {
        requestQueue.cancelAll(TAG);
    }
}
