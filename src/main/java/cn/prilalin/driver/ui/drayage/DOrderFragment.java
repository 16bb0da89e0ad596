/*
 * Shows a driver's drayage orders as a list that pages through a GET endpoint 50 rows at a time.
 * loadData fetches the page after mData's current page, or page 1 when bReload is set.
 * loadMoreData fetches the page number that the endless-scroll listener passes in. Both copy the
 * paging fields into mData, append the rows to mData.getData() and notify the adapter. Resume and
 * pull-to-refresh both start a reload. A local broadcast can turn pull-to-refresh off and on.
 * Every request carries TAG, so cancelVolleyRequest can drop them all at once.
 */
package cn.prilalin.driver.ui.drayage;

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
import cn.prilalin.driver.adapter.drayage.DrayageRvAdapter;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.libsrc.recylerview.EndlessRecyclerOnScrollListener;
import cn.prilalin.driver.model.StageOrderPage;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseFragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * TAG is both the log tag and the tag of every request this fragment queues.
     */
    private static String TAG = LogHelper.makeLogTag(DOrderFragment.class);

    @Bind(R.id.rv_dorder)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout mSwipeLayout;

    protected DrayageRvAdapter mAdapter;

    /**
     * bReload makes the next successful loadData response replace the list instead of appending to
     * it. loading stops a second load-more request from starting while one is still in flight.
     */
    private boolean bReload = false, loading = false;
    /**
     * Holds the paging fields from the last response and every row loaded so far.
     */
    private StageOrderPage mData = new StageOrderPage();

    public static DOrderFragment newInstance() {
        return new DOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rv= inflater.inflate(R.layout.fragment_dorder, container, false);
        // Bind before the view fields are used below.
        ButterKnife.bind(this,rv);

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary);

        setupRecyclerView(mRecyclerView);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // registration.
        lbm.registerReceiver(mRefreshReceiver, new IntentFilter("DRefreshAction"));

        return rv;
    }

    private void setupRecyclerView(RecyclerView recyclerView){
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager linearLayoutManager =new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given mData.getData(). Both load paths add rows to that list and then
        // call notifyDataSetChanged.
        mAdapter = new DrayageRvAdapter(mData.getData(),DrayageInfoActivity.FROM_DORDER);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                Toast.makeText(getActivity(),"正在加载下一页...",Toast.LENGTH_SHORT).show();
                // The page number from the listener goes straight into the request's page
                // parameter.
                loadMoreData(currentPage);
            }
        });
    }

    @Override
    public void onRefresh() {
        bReload = true;
        loadData();
    }

    /**
     * With bReload set, the current page is reset to 0, so page becomes 1. Without it, a current
     * page of 3 gives page 4.
     */
    private void loadData(){
        if (bReload)
            mData.setCurrentPage(0);
        int page=mData.getCurrentPage()+1;

        String url= AppConfig.api_url + "drayage/sdriver" +"?XDEBUG_SESSION_START=PHPSTORM&page_size=50"+"&page="+page;

        GsonRequest<StageOrderPage> myReq = new GsonRequest<>(Request.Method.GET, url,
                StageOrderPage.class, null, new Response.Listener<StageOrderPage>() {
            @Override
            public void onResponse(StageOrderPage response) {
                mSwipeLayout.setRefreshing(false);
                // The old rows are cleared only when the new response arrives, so they stay on
                // screen while a reload is pending.
                if(bReload) {
                    mData.getData().clear();
                    bReload=false;
                }

                // A null body leaves the paging state as it was; the list shows the rows that are
                // left, none after a reload.
                if (response == null) {
                    LogHelper.i(TAG, "response为空");
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Copying lastPage here is what loadMoreData later compares the requested page
                    // against.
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
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeLayout.setRefreshing(false);
                // On failure the flag is dropped and the rows already shown are kept. The current
                // page stays at 0 if this was a reload.
                bReload=false;
                Helper.processVolleyErrorMsg(getActivity(),error);
            }
        });

        myReq.setTag(TAG);
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
    }

    private void loadMoreData(int current_page){
        // If a load-more request is already pending, this scroll event is ignored and no page is
        // requested.
        if(loading) return;

        // For example, with lastPage 3 a request for page 4 only logs and sends nothing.
        if (current_page>mData.getLastPage()){
            LogHelper.i(TAG, "已经到达最后一页");
        }else {

            String url= AppConfig.api_url + "drayage/sdriver" +"?XDEBUG_SESSION_START=PHPSTORM&page_size=50"+"&page="+current_page;

            GsonRequest<StageOrderPage> myReq = new GsonRequest<>(Request.Method.GET, url,
                    StageOrderPage.class, null, new Response.Listener<StageOrderPage>() {
                @Override
                public void onResponse(StageOrderPage response) {
                    // The flag is cleared in both callbacks, so one failed page does not block
                    // later scrolls.
                    loading=false;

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
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading=false;
                    Helper.processVolleyErrorMsg(getActivity(),error);
                }
            });

            myReq.setTag(TAG);
            // The flag is set just before queueing, which pairs with the guard at the top of the
            // method.
            loading=true;
            VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads from page 1. The spinner turned on below is turned off again by that
        // request's callbacks.
        bReload = true;
        loadData();

        mSwipeLayout.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        // Matches the registration made in onCreateView.
        lbm.unregisterReceiver(mRefreshReceiver);
    }

    private BroadcastReceiver mRefreshReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("DRefreshAction")){
                // If the intent has no "enabled" extra, pull-to-refresh is turned back on.
                boolean enabled=intent.getBooleanExtra("enabled",true);
                mSwipeLayout.setEnabled(enabled);
            }
        }
    };

    @Override
    public void cancelVolleyRequest(RequestQueue queue) {
        // Drops every queued request that carries this fragment's TAG.
        queue.cancelAll(TAG);
    }


}
