/*
 * Shows the trace entries of one order as a vertical list. onCreate reads the order id from the
 * intent, builds the RecyclerView around the activity's own traces list, and then sends a single
 * GET request for that order. The array it gets back is appended to the same list the adapter
 * holds, so a data-set notification is enough to show it. A progress dialog covers the request
 * until success or error. Requests carry the activity's TAG, so cancelVolleyRequest can cancel
 * them.
 */
package cn.prilalin.driver.ui.carowner;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.carowner.TracesRvAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.libsrc.recylerview.DividerItemDecoration;
import cn.prilalin.driver.model.bigdray.TraceItem;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TraceActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(TraceActivity.class);

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Created in initRecylerView, which runs before getTraces, so it is already set when the
     * response callback uses it.
     */
    TracesRvAdapter mAdapter;

    /**
     * This same list instance is given to the adapter. Replacing the field instead of mutating it
     * would leave the adapter showing the old list.
     */
    private List<TraceItem> traces = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace);
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no "id" extra, 0 is used and the request goes to orders/0/traces.
        int id = getIntent().getIntExtra("id", 0);

        // The adapter must exist before getTraces is called, because the success listener calls
        // notifyDataSetChanged on it.
        initRecylerView();
        getTraces(id);
    }

    private void initRecylerView() {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);

        mAdapter = new TracesRvAdapter(traces);
        recyclerview.setAdapter(mAdapter);

        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    public void getTraces(int id) {
        // The path is appended directly to AppConfig.api_url. For id 42 the result is api_url
        // followed by "orders/42/traces?XDEBUG_SESSION_START=PHPSTORM".
        String url = String.format(Locale.CHINA, "%s%s", AppConfig.api_url, "orders/" + id + "/traces?XDEBUG_SESSION_START=PHPSTORM");
        showProgress(true, null, "正在加载...");
        GsonRequest<TraceItem[]> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                TraceItem[].class,
                null,
                new Response.Listener<TraceItem[]>() {
                    @Override
                    public void onResponse(TraceItem[] response) {
                        // The dialog opened before the request is dismissed first, whatever the
                        // response holds.
                        showProgress(false, null, null);

                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // Entries are appended, not substituted, so a second call to getTraces
                            // would add its results after the existing ones.
                            traces.addAll(Arrays.asList(response));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        Helper.processVolleyErrorMsg(TraceActivity.this, error);
                    }
                }
        );

        // The tag is what cancelVolleyRequest passes to cancelAll, so only this activity's
        // requests are dropped.
        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
    }

    @Override
    public void cancelVolleyRequest(RequestQueue requestQueue) {
        requestQueue.cancelAll(TAG);
    }
}
