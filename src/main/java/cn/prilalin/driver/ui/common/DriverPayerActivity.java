/*
 * Shows a paged list of market orders with pull-to-refresh and endless scrolling. onResume and
 * onRefresh set bReload and call loadData. That path resets the page so page 1 is fetched, and it
 * clears the old items only when the response arrives. Scrolling to the end calls loadMoreData
 * with the listener's page number, and that page is appended unless it is past the last page. Both
 * paths copy the paging fields into mData and add the items to the list the adapter shares.
 * Requests are tagged with TAG so cancelVolleyRequest can cancel them.
 */
package cn.prilalin.driver.ui.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.carowner.CTransportingRvAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.libsrc.recylerview.EndlessRecyclerOnScrollListener;
import cn.prilalin.driver.model.OrderPage;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.line.LineOrderLocationActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Locale;

public class DriverPayerActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The tag is built from LineOrderLocationActivity's class, and cancelAll(TAG) matches any
     * request carrying that tag string.
     */
    private static String TAG = LogHelper.makeLogTag(LineOrderLocationActivity.class);

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Accumulates the paging fields and items of every page loaded. Its data list is the one
     * handed to the adapter, so it is mutated in place rather than replaced.
     */
    private OrderPage mData = new OrderPage();

    private CTransportingRvAdapter mAdapter;

    /**
     * Set by onResume and onRefresh. It tells loadData to restart from page 1 and tells the
     * response handler to clear the old items first.
     */
    private boolean bReload = false;
    private boolean loading = false;

    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_pay);
        ButterKnife.bind(this);

        setupToolbar();

        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary);

        setupRecyclerView(recyclerview);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter holds mData's list itself, so addAll and clear in the callbacks show up
        // after notifyDataSetChanged.
        mAdapter = new CTransportingRvAdapter(mData.getData(), 1);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                Toast.makeText(DriverPayerActivity.this, "正在加载下一页...", Toast.LENGTH_SHORT).show();

                loadMoreData(current_page);
            }
        });
    }

    private void loadData() {
        // 下拉刷新主动加载
        if (bReload) {
            // Resetting to 0 makes the request below ask for page 1. Without a reload, a current
            // page of 3 would fetch page 4.
            mData.setCurrentPage(0);
        }
        int page = mData.getCurrentPage() + 1;
        String url = String.format(Locale.CHINA, "%s%s%d", AppConfig.api_url, "orders/market?XDEBUG_SESSION_START=PHPSTORM&page_size=50&page=", page);
        GsonRequest<OrderPage> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                OrderPage.class,
                null,
                new Response.Listener<OrderPage>() {
                    @Override
                    public void onResponse(OrderPage response) {
                        swipeContainer.setRefreshing(false);
                        // The old items are cleared only when the response arrives, so they stay
                        // visible while the refresh is pending.
                        if (bReload) {
                            mData.getData().clear();
                            bReload = false;
                        }

                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                            // The notification is still needed here because the list may have just
                            // been cleared above.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Paging metadata is overwritten from each response, and lastPage is
                            // what loadMoreData compares against.
                            mData.setTotal(response.getTotal());
                            mData.setPerPage(response.getPerPage());
                            mData.setCurrentPage(response.getCurrentPage());
                            mData.setLastPage(response.getLastPage());
                            mData.setFrom(response.getFrom());
                            mData.setTo(response.getTo());
                            mData.getData().addAll(response.getData());

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        swipeContainer.setRefreshing(false);
                        // Clearing the flag on error means the next loadData continues from the
                        // stored page, and the old items are kept.
                        bReload = false;
                        Helper.processVolleyErrorMsg(DriverPayerActivity.this, error);
                    }
                }
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    /**
     * autoloading 自动加载数据
     * @param current_page 当前页
     */
    private void loadMoreData(int current_page) {
        if (loading) {
            return;
        }
        //如果当前页大于最后一页，返回。
        if (current_page > mData.getLastPage()) {
            LogHelper.i(TAG, "已经到达尾页");
            return;
        }

        String url = String.format(Locale.CHINA, "%s%s%d", AppConfig.api_url,
                "orders/market?XDEBUG_SESSION_START=PHPSTORM&page_size=50&page=",
                current_page);
        GsonRequest<OrderPage> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                OrderPage.class,
                null,
                new Response.Listener<OrderPage>() {
                    @Override
                    public void onResponse(OrderPage response) {
                        // The flag is reset in both callbacks, so a failed request does not leave
                        // it set.
                        loading = false;

                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            mData.setTotal(response.getTotal());
                            mData.setPerPage(response.getPerPage());
                            mData.setCurrentPage(response.getCurrentPage());
                            mData.setLastPage(response.getLastPage());
                            mData.setFrom(response.getFrom());
                            mData.setTo(response.getTo());
                            mData.getData().addAll(response.getData());

                            mAdapter.notifyDataSetChanged();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading = false;
                        Helper.processVolleyErrorMsg(DriverPayerActivity.this, error);
                    }
                }
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and shows the refresh spinner until the response or
        // error handler hides it.
        bReload = true;
        loadData();
        swipeContainer.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh follows the same reload path as onResume, but the swipe layout shows its
        // own spinner.
        bReload = true;
        loadData();
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // 下拉刷新启动或禁止
        swipeContainer.setEnabled(enabled);
    }

    @Override
    public void cancelVolleyRequest(RequestQueue requestQueue) {
        // Cancels every queued request tagged with TAG, including both loadData and loadMoreData
        // requests.
        requestQueue.cancelAll(TAG);
    }
}
