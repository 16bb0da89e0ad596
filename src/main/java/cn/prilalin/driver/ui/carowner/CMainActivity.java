/*
 * Main screen for a car owner. onCreate binds the layout, gives the binding its FAB handler, sets
 * the toolbar, and fills a two-page ViewPager of LineOrderTransportingFragment instances linked to
 * the tabs. When the app bar's offset changes, BaseActivity calls setRefreshEnabled, which passes
 * the flag on to the fragments as a local broadcast. The FAB handler shows and hides two menu rows
 * over a backdrop and opens the order screens; requests tagged with TAG are cancelled when
 * BaseActivity stops.
 */
package cn.prilalin.driver.ui.carowner;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.prilalin.driver.R;
import cn.prilalin.driver.databinding.ActivityCmainBinding;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.ui.common.BaseActivity;
import cn.prilalin.driver.ui.credit.AddCreditOrderActivity;
import cn.prilalin.driver.ui.line.LineOrderTransportingFragment;
import cn.prilalin.driver.ui.line.LineRouteActivity;

import com.android.volley.RequestQueue;

/**
 * The car owner's line orders in two tabs (运输中, 历史), with a FAB menu for new orders.
 */
public class CMainActivity extends BaseActivity {
    /**
     * Also the tag cancelled in cancelVolleyRequest.
     */
    public static final String TAG = LogHelper.makeLogTag(CMainActivity.class);

    ActivityCmainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cmain);
        binding.setFabHandler(new FabHandler());

        // Sets binding.toolbar as the action bar and ties the app bar's offset to setRefreshEnabled.
        setupToolbar();
        setToolbarTitle("我的订单");

        // The adapter is set before setupWithViewPager, which reads its count and page titles to
        // build the tabs.
        binding.viewpager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        binding.tabs.setupWithViewPager(binding.viewpager);
    }

    /**
     * The fragments' pull-to-refresh follows the app bar: it works only while the bar is fully
     * shown.
     */
    @Override
    protected void setRefreshEnabled(boolean enabled) {
        // Sent as the local action "CRefreshAction" with the boolean extra "enabled"; only
        // receivers registered for that action with LocalBroadcastManager get it.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("CRefreshAction").putExtra("enabled", enabled));
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue requestQueue) {
        // Only requests tagged with this activity's TAG are cancelled.
        requestQueue.cancelAll(TAG);
    }

    /**
     * Click handlers of the FAB menu, wired by ActivityCmainBinding.
     */
    public class FabHandler {
        public void onBaseFabClick(View view) {
            // Toggles by llDray's current state: if it is shown, all three views go GONE,
            // otherwise all three become VISIBLE, so they always move together.
            int visibility = binding.llDray.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            binding.llDray.setVisibility(visibility);
            binding.llCredit.setVisibility(visibility);
            binding.fabBGLayout.setVisibility(visibility);
        }

        public void onBGClick(View view) {
            binding.llDray.setVisibility(View.GONE);
            binding.llCredit.setVisibility(View.GONE);
            binding.fabBGLayout.setVisibility(View.GONE);
        }

        public void onDrayFabClick(View view) {
            // Closes the menu first so it is hidden when the user comes back.
            onBGClick(view);
            startActivity(new Intent(CMainActivity.this, LineRouteActivity.class));
        }

        public void onCreditFabClick(View view) {
            onBGClick(view);
            startActivity(new Intent(CMainActivity.this, AddCreditOrderActivity.class));
        }
    }

    class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Section 1 lists the running orders, 2 the history.
            return LineOrderTransportingFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Must match the two titles in getPageTitle and the two sections made in getItem.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 is titled 历史.
            return position == 0 ? "运输中" : "历史";
        }
    }
}
