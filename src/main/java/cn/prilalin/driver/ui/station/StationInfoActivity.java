/*
 * Shows one station's details and the services it offers. onCreate binds the views, builds a
 * five-column service grid over the shared mData list, reads the station's id, coordinates and
 * city from the launching intent, fills the header texts from further extras and starts a GET for
 * the station's services. The response replaces the contents of mData and refreshes the adapter.
 * Tapping a service opens a screen chosen by the service's name, and the request is tagged so that
 * cancelVolleyRequest can drop it.
 */
package cn.prilalin.driver.ui.station;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.station.StationServiceAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.ApiConfig;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.ServiceItem;
import cn.prilalin.driver.network.RawJsonArrayRequest;
import cn.prilalin.driver.ui.carowner.CMainActivity;
import cn.prilalin.driver.ui.common.BaseActivity;
import cn.prilalin.driver.ui.drayage.NearByActivity;
import cn.prilalin.driver.ui.express.AddExpressActivity;
import cn.prilalin.driver.ui.line.LineRouteActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class StationInfoActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(StationInfoActivity.class);

    /**
     * Keys of the extras read from the launching intent; ID, LAT and CITY are also reused when
     * forwarding to the nearby screen.
     */
    public static final String ID = "id";
    public static final String LNG = "lon";
    public static final String LAT = "lat";
    public static final String CITY = "city";
    public static final String CENTER = "center";
    public static final String ADDRESS = "address";
    public static final String MASTER = "master";
    public static final String PHONE ="phone";
    public static final String STAGENAME ="stageName";

    @Bind(R.id.fab)
    FloatingActionButton fab;

    @Bind(R.id.iv_call)
    ImageView ivCall;

    @Bind(R.id.tv_address)
    TextView tvAddress;

    @Bind(R.id.tv_center)
    TextView tvCenter;

    @Bind(R.id.tv_master)
    TextView tvMaster;

    @Bind(R.id.btn_introduce)
    Button btnIntroduce;

    @Bind(R.id.rv_server)
    RecyclerView mRecyclerView;

    StationServiceAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in setupRecyclerView, so loadServer changes
     * it in place and then only has to notify the adapter.
     */
    List<ServiceItem> mData = new ArrayList<>();

    /**
     * Read from the intent in onCreate; id is put into the service URL, and all four are forwarded
     * when a service opens the nearby screen.
     */
    int id;
    float lat, lng;
    String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_station_info);

        // Views must be bound before setupToolbar, setupRecyclerView and init use the annotated
        // fields.
        ButterKnife.bind(this);

        setupToolbar();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // The adapter has to exist before loadServer starts, because the response callback calls
        // notifyDataSetChanged on it.
        setupRecyclerView(mRecyclerView);

        // A missing id extra gives -1, and that value still ends up in the request path.
        id = getIntent().getIntExtra(ID, -1);
        lat = getIntent().getFloatExtra(LAT, 0.0f);
        lng = getIntent().getFloatExtra(LNG, 0.0f);
        city = getIntent().getStringExtra(CITY);

        init();

        loadServer();
    }

    private void init() {
        btnIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(StationInfoActivity.this);
                WebView wv = new WebView(StationInfoActivity.this);
                wv.loadUrl(AppConfig.api_url + "stations/introduce");
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Loading each followed link in the same WebView and returning true keeps
                        // navigation inside the dialog rather than passing the URL to another app.
                        view.loadUrl(url);
                        return true;
                    }
                });

                alert.setView(wv);
                alert.setPositiveButton("关闭", null);
                alert.show();
            }
        });

        ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking for an app that handles ACTION_DIAL first means the phone path either
                // opens a dialer or shows a toast; the number comes from the PHONE extra.
                boolean telAvailable = Helper.isIntentAvailable(StationInfoActivity.this, Intent.ACTION_DIAL);
                if(telAvailable) {
                    Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format(Locale.CHINA, "tel:%s", getIntent().getStringExtra(PHONE))));
                    startActivity(it);
                }
                else {
                    Toast.makeText(StationInfoActivity.this, "未安装电话应用，无法拨打电话", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvCenter.setText(getIntent().getStringExtra(CENTER));
        tvAddress.setText(getIntent().getStringExtra(ADDRESS));
        // Shows the master's name followed by the phone number, e.g. extras A and 123 give "站长: A
        // 123".
        tvMaster.setText(String.format(Locale.CHINA, "站长: %s %s", getIntent().getStringExtra(MASTER), getIntent().getStringExtra(PHONE)));

        String station = getIntent().getStringExtra(STAGENAME);
        setToolbarTitle(station);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadServer() {
        showProgress(true, null, "正在加载...");
        // Inserts the station id after every slash in the configured path, e.g. a path a/b with id
        // 7 becomes a/7/b; a path with two slashes would get the id twice.
        String path = ApiConfig.STAGE_SERVICE_URL.replace("/", "/" + id + "/");
        String url = AppConfig.api_url + path;
        RawJsonArrayRequest myReq = new RawJsonArrayRequest(Request.Method.GET, url, null,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                showProgress(false, null, null);
                // Clearing first makes each response replace the list rather than append to it.
                mData.clear();
                // A JSONException stops the loop at the failing element, but the items parsed
                // before it stay in mData and are still shown by the notify below.
                try {
                    for (int i = 0; i < response.length(); i++) {
                        // Each array element is turned back into a JSON string and mapped to a
                        // ServiceItem by Gson.
                        mData.add(new Gson().fromJson(response.getJSONObject(i).toString(), ServiceItem.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress indicator is hidden on both the success and the error path, so a
                // failed load does not leave it showing.
                showProgress(false, null, null);
                Helper.processVolleyErrorMsg(StationInfoActivity.this, error);
            }
        });
        // cancelAll in cancelVolleyRequest matches on this tag.
        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    @Override
    protected void setRefreshEnabled(boolean enabled) {

    }

    @Override
    protected void cancelVolleyRequest(RequestQueue queue) {
        // Cancels only the requests tagged with this activity's TAG, so requests from other
        // screens stay queued.
        queue.cancelAll(TAG);
    }

    void setupRecyclerView(RecyclerView rv) {
        // Five columns with a span of 1 for each item give five services per row; e.g. seven
        // services fill one row and two cells of the next.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 5);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv.setLayoutManager(mLayoutManager);
        mAdapter = new StationServiceAdapter(mData);
        rv.setAdapter(mAdapter);
        rv.setHasFixedSize(true);

        mAdapter.setOnItemClickLitener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag carries the service name, which selects the screen to
                // open; a name matching none of the branches does nothing.
                String name = (String)v.getTag();
                if("小板速运".equals(name)) {
                    startActivity(new Intent(StationInfoActivity.this, AddExpressActivity.class));
                } else if("大板托运".equals(name)) {
                    startActivity(new Intent(StationInfoActivity.this, CMainActivity.class));
                } else if("市内提车".equals(name) || "市内交车".equals(name)) {
                    // Both of these names open the nearby screen and pass it this station's id,
                    // latitude, longitude and city.
                    Intent intent = new Intent(StationInfoActivity.this, NearByActivity.class);
                    intent.putExtra(ID, id);
                    intent.putExtra(LAT, lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra(CITY, city);
                    startActivity(intent);
                } else if("专线运输".equals(name)) {
                    startActivity(new Intent(StationInfoActivity.this, LineRouteActivity.class));
                }
            }
        });
    }
}
