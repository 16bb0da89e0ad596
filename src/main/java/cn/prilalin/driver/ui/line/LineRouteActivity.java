/*
 * Lists the line routes, fetched once from the lineroutes endpoint, and passes a tapped route on
 * to the next screen. onCreate connects the RecyclerView to the inner RouteAdapter and calls
 * loadRoutes. loadRoutes shows progress and queues a tagged GET. The answer refills mData in place
 * and notifies the adapter. RouteAdapter reads mData directly from the enclosing activity, so the
 * list and the adapter share one source with no copy. The tag lets cancelVolleyRequest drop a load
 * that is still pending.
 */
package cn.prilalin.driver.ui.line;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.line.LineRouteItem;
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

/**
 * The line routes (专线). A row opens LineDrayActivity with the route as "lineroute".
 */
public class LineRouteActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(LineRouteActivity.class);

    /**
     * RouteAdapter reads this list through the outer instance. The same list object is kept
     * throughout, so the adapter's count and positions follow it.
     */
    List<LineRouteItem> mData = new ArrayList<>();
    RouteAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_route);
        setupToolbar();
        setToolbarTitle("专线运输");

        RecyclerView recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // RouteAdapter is an inner class, so it has to be created from this instance to reach
        // mData.
        mAdapter = new RouteAdapter();
        recyclerview.setAdapter(mAdapter);

        // Routes are loaded only in onCreate, so coming back from the next screen does not refresh
        // them.
        loadRoutes();
    }

    private void loadRoutes() {
        showProgress(true, null, "正在加载...");
        String url = AppConfig.api_url + "lineroutes?XDEBUG_SESSION_START=PHPSTORM";
        GsonRequest<LineRouteItem[]> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                LineRouteItem[].class,
                null,
                new Response.Listener<LineRouteItem[]>() {
                    @Override
                    public void onResponse(LineRouteItem[] response) {
                        showProgress(false, null, null);
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // A null answer leaves the earlier rows in place. Any other answer
                            // replaces the whole list rather than merging into it.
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
                        Helper.processVolleyErrorMsg(LineRouteActivity.this, error);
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

    /**
     * One two-line row per route: the route, then the current stop and its departure time.
     */
    class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the platform's two-line list item, whose text1 and text2 views the ViewHolder
            // looks up.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // route is final so that the click listener created below can capture it. The listener
            // is set again on every bind, so a recycled row opens the route it currently shows.
            final LineRouteItem route = mData.get(position);
            holder.text1.setText(route.getRoute());
            // Prints the start stop, two spaces, then the 发车时间 label and the time. With start "A"
            // and time "08:00" the line reads "A  发车时间: 08:00".
            holder.text2.setText(String.format(Locale.CHINA, "%s  发车时间: %s", route.getStart(), route.getStarttime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(LineRouteActivity.this, LineDrayActivity.class);
                    it.putExtra("lineroute", route);
                    startActivity(it);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns the size of the live list, so the count matches mData as it stands when the
            // RecyclerView asks.
            return mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView text1;
            final TextView text2;

            /**
             * Both text views are looked up once per holder, so binding a row searches no views.
             */
            ViewHolder(View v) {
                super(v);
                text1 = (TextView) v.findViewById(android.R.id.text1);
                text2 = (TextView) v.findViewById(android.R.id.text2);
            }
        }
    }
}
