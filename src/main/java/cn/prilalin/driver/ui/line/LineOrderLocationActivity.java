/*
 * Shows one line order's details and the list of GPS positions recorded for it. The order comes
 * from the "order" Intent extra. When that extra is missing and a routeid was passed, getOrderByID
 * fetches the order for that route and the clicked seat. Either way updateUI fills the text views
 * and then calls getGpses, which fetches the order's positions and builds the RecyclerView over
 * them. Both requests carry TAG, so cancelVolleyRequest can drop them.
 */
package cn.prilalin.driver.ui.line;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.GpsesRvAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.config.OrderStatus;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.libsrc.recylerview.DividerItemDecoration;
import cn.prilalin.driver.model.line.LineOrderItem;
import cn.prilalin.driver.model.line.LocationGps;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Locale;

public class LineOrderLocationActivity extends BaseActivity {
    private static String TAG = LogHelper.makeLogTag(LineOrderLocationActivity.class);

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    @Bind(R.id.tv_carinfo)
    TextView tvCarinfo;
    @Bind(R.id.tv_route)
    TextView tvRoute;
    @Bind(R.id.tv_charge)
    TextView tvCharge;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_arrivaltime)
    TextView tvArrivaltime;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;

    LineOrderItem order;
    GpsesRvAdapter mAdapter;
    /**
     * Holds the positions from the last successful gpses response and starts as an empty array.
     * The adapter is created over this array only after a response arrives.
     */
    LocationGps[] gpses = new LocationGps[0];

    // 未传入订单时，根据线路和座位号获取订单
    int clickseat = -1;
    /**
     * Both values stay -1 when the Intent lacks them. A routeid of -1 means no order lookup is
     * attempted.
     */
    int routeid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineorder_location);
        // Binding must come after setContentView, because the annotated fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        setupToolbar();

        Intent it = getIntent();
        this.order = it.getParcelableExtra("order");
        this.clickseat = it.getIntExtra("clickseat", -1);
        this.routeid = it.getIntExtra("routeid", -1);
        // With no order and routeid -1, no request is made and the views keep their layout
        // defaults.
        if (this.order == null) {
            if ( this.routeid != -1){
                this.getOrderByID();
            }

        } else {
            // 可以直接更新界面
            this.updateUI();
        }
    }

    /**
     * Each call builds a new GpsesRvAdapter over the current gpses array and attaches it along
     * with a layout manager, animator and divider.
     */
    private void initRecylerView() {
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        mAdapter = new GpsesRvAdapter(gpses);
        recyclerview.setAdapter(mAdapter);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // 添加分割线
        recyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * Requires order to be non-null. It is called from onCreate when the order was passed, or from
     * the order response listener after order has been assigned.
     */
    private void updateUI() {
        tvOrderNo.setText(order.getOrderNo());
        tvRoute.setText(order.getOrigin() + " — " + order.getDestination());
        tvCarinfo.setText(Helper.getCarTypeByid(this, order.getCarType()));
        // Keeps the first 16 characters of the arrival time string. A shorter string makes
        // substring throw.
        tvArrivaltime.setText(order.getArrivaltime().substring(0, 16));
        tvStatus.setText(OrderStatus.getDesc(order.getStatus()));
        // Formats the charge as an integer followed by 元, so a charge of 35 shows as "35元".
        tvCharge.setText(String.format(Locale.CHINA, "%d元", order.getCharge()));

        // Positions are fetched only after an order is known, because their URL is built from
        // order.getId().
        getGpses();
    }


    private void getGpses() {
        /**
         * 根据订单Id获取它的所有定位信息。
         */
        String myurl = AppConfig.api_url + String.format(Locale.CHINA, "lineorders/%d/gpses?XDEBUG_SESSION_START=PHPSTORM", order.getId());
        GsonRequest<LocationGps[]> myReq = new GsonRequest<>(
                Request.Method.GET,
                myurl,
                LocationGps[].class,
                null,
                new Response.Listener<LocationGps[]>() {
                    @Override
                    public void onResponse(LocationGps[] response) {
                        // On a null response the list is left as it was, and no adapter is created
                        // if none existed.
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // 服务器回传的是一个数组对象，不支持分页
                            gpses = response;
                            initRecylerView();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.processVolleyErrorMsg(LineOrderLocationActivity.this, error);
                    }
                });
        // The tag lets cancelVolleyRequest remove this request together with the order request.
        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    /**
     * 根据线路和座位号获取该订单的所有信息
     */
    private void getOrderByID() {
        // Both the success and error listeners hide this progress indicator, so it never outlives
        // the request.
        showProgress(true, null, "正在加载...");
        // The path puts routeid first and clickseat second. For example, routeid 12 and clickseat
        // 3 give "lineroutes/12/order/3" after api_url.
        String myurl = AppConfig.api_url + String.format(Locale.CHINA, "lineroutes/%d/order/%d?XDEBUG_SESSION_START=PHPSTORM", routeid, clickseat);
        GsonRequest<LineOrderItem> myReq = new GsonRequest<>(
                Request.Method.GET,
                myurl,
                LineOrderItem.class,
                null,
                new Response.Listener<LineOrderItem>() {
                    @Override
                    public void onResponse(LineOrderItem response) {
                        showProgress(false, null, null);

                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                            return;
                        } else {
                            // Assigning order before calling updateUI meets that method's non-null
                            // precondition.
                            order = response;
                            updateUI();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        Helper.processVolleyErrorMsg(LineOrderLocationActivity.this, error);
                    }
                });
        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {

    }

    @Override
    public void cancelVolleyRequest(RequestQueue rq) {
        rq.cancelAll(TAG);
    }
}
