/*
 * Shows line orders in a swipe-to-refresh list, paged from one of two endpoints chosen by section
 * number. loadData requests a page and, when bReload is set by a pull-to-refresh or by onResume,
 * starts again from page 1 and clears the list once the response arrives. loadMoreData is driven
 * by the endless scroll listener and appends the page it is given. Both merge the page metadata
 * into mData and add the rows to the single list the adapter displays. A local "CRefreshAction"
 * broadcast switches the swipe gesture on or off, and requests tagged with TAG are cancelled in
 * onStop.
 */
package cn.prilalin.driver.ui.line;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.adapter.line.LineOrderTransportingRvAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.libsrc.recylerview.EndlessRecyclerOnScrollListener;
import cn.prilalin.driver.model.line.LineOrderPage;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseFragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 正在执行的订单(transporting)
 */
public class LineOrderTransportingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    private static String TAG = LogHelper.makeLogTag(LineOrderTransportingFragment.class);

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;

    private LineOrderTransportingRvAdapter mAdapter;
    /**
     * Bundle key that newInstance writes and onCreateView reads the section number from.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Section 1 loads lineorders/carowner, and any other value loads lineorders/carownerHistory.
     */
    int sectionNumber = 0;

    /**
     * Set before a reload. It makes loadData restart at page 1 and makes its response clear the
     * old rows. It is reset on both success and error.
     */
    private boolean bReload = false;
    /**
     * Checked at the start of loadMoreData, and set to false when one of its requests finishes.
     */
    private boolean loading = false;
    /**
     * 创建一个初始LineOrder对象，不然会空指针异常
     * The adapter holds mData's list, so that list must be changed in place. Replacing mData would
     * leave the adapter showing the old list.
     */
    private LineOrderPage mData = new LineOrderPage();


    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static LineOrderTransportingFragment newInstance(int sectionNumber) {
        // The section number travels in the arguments Bundle, which onCreateView reads back.
        LineOrderTransportingFragment fragment = new LineOrderTransportingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv = inflater.inflate(R.layout.swiperefresh_recyclerview, container, false);
        ButterKnife.bind(this, rv);

        // 获取该fragment的编号
        sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);

        // 初始化列表
        mSwipeLayout.setOnRefreshListener(this);
        // Spinner colours cycle between the accent and primary colours.
        mSwipeLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary);
        setupRecyclerView(recyclerview);
        // Registered for each created view and unregistered in onDestroyView, which keeps the
        // pairing balanced across view recreation.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, new IntentFilter("CRefreshAction"));

        return rv;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        // 翻页监听需要使用列表实际挂载的布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to mData's list, so loadData and loadMoreData update the
        // display by changing that list and calling notifyDataSetChanged.
        mAdapter = new LineOrderTransportingRvAdapter(mData.getData());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener uses the same LinearLayoutManager attached above to detect the end of the
        // list, and it passes its own page counter to onLoadMore.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                Toast.makeText(getActivity(), "正在加载下一页...", Toast.LENGTH_SHORT).show();
                loadMoreData(currentPage);
            }
        });
    }

    /**
     * 当界面有下拉刷新的时候，触发当前方法
     */
    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from the first page, replacing the rows rather than appending
        // to them.
        bReload = true;
        loadData();
    }

    /**
     * 每次回到界面都刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();

        bReload = true;
        loadData();
        // Shows the spinner while the request started by loadData is in flight. The response and
        // error listeners both hide it.
        mSwipeLayout.setRefreshing(true);
    }

    private void loadData() {
        // 刷新时从第一页开始加载
        if (bReload) {
            // Resetting to 0 makes the next line request page 1. Without a reload, a stored
            // current page of 2 leads to a request for page 3.
            mData.setCurrentPage(0);
        }
        int current_page = mData.getCurrentPage() + 1;

        String urlpath = "lineorders/";
        if (sectionNumber == 1) {
            // 正在执行中
            urlpath += "carowner";
        } else {
            // 执行历史
            urlpath += "carownerHistory";
        }
        urlpath += "?XDEBUG_SESSION_START=PHPSTORM";
        // With page_size fixed at 50 and current_page 1, the query ends with
        // "&page_size=50&page=1".
        String myurl = AppConfig.api_url + urlpath + "&page_size=" + 50 + "&page=" + current_page;

        GsonRequest<LineOrderPage> myReq = new GsonRequest<>(
                Request.Method.GET,
                myurl,
                LineOrderPage.class,
                null,
                new Response.Listener<LineOrderPage>() {
                    @Override
                    public void onResponse(LineOrderPage response) {
                        mSwipeLayout.setRefreshing(false);
                        // The list is cleared only when the response arrives, so the old rows stay
                        // visible while the reload is in flight.
                        if (bReload) {
                            mData.getData().clear();
                            bReload = false;
                        }
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                            // After a reload with a null response, the now-empty list is shown.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // The server's paging fields replace the local ones, so getCurrentPage
                            // and getLastPage reflect the latest page received.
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
                        mSwipeLayout.setRefreshing(false);
                        // Resetting bReload on failure means the old rows are kept and not cleared
                        // by a later append.
                        bReload = false;
                        Helper.processVolleyErrorMsg(getActivity(), error);
                    }
                });
        myReq.setTag(TAG);
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
    }

    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreateView admits only this action.
            if (intent.getAction().equals("CRefreshAction")) {
                // Without an "enabled" extra, the swipe gesture is turned back on.
                boolean enabled = intent.getBooleanExtra("enabled", true);
                mSwipeLayout.setEnabled(enabled);
            }
        }
    };

    /**
     * Requests the page number supplied by the scroll listener and appends its rows to the current
     * list without clearing it.
     */
    private void loadMoreData(int current_page) {
        // 防止重复加载
        if (loading){
            return;
        }

        // 最大页过滤
        if (current_page > mData.getLastPage()){
            LogHelper.i(TAG, "已经到达尾页");
            return;
        }

        String urlpath = "lineorders/";
        if (sectionNumber == 1) {
            // 正在执行中
            urlpath += "carowner";
        } else {
            // 执行历史
            urlpath += "carownerHistory";
        }
        urlpath += "?XDEBUG_SESSION_START=PHPSTORM";

        String myurl = AppConfig.api_url + urlpath + "&page_size=" + 50 + "&page=" + current_page;

        GsonRequest<LineOrderPage> myReq = new GsonRequest<>(
                Request.Method.GET,
                myurl,
                LineOrderPage.class,
                null,
                new Response.Listener<LineOrderPage>() {
                    @Override
                    public void onResponse(LineOrderPage response) {
                        // Reset before checking the response, so a null response still clears the
                        // flag.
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
                        Helper.processVolleyErrorMsg(getActivity(), error);
                    }
                });
        myReq.setTag(TAG);
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The queue may be null, in which case nothing is cancelled. Otherwise both loadData and
        // loadMoreData requests carry TAG and are removed here.
        RequestQueue rq = VolleySingleton.getInstance(getActivity()).getRequestQueue();
        if (rq != null ){
            rq.cancelAll(TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbind the views
        ButterKnife.unbind(this);

        // 取消接收广播
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    @Override
    public void cancelVolleyRequest(RequestQueue rq) {
        // Cancels the same TAG-tagged requests when a caller supplies the queue.
        rq.cancelAll(TAG);
    }
}
