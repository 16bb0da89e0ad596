/*
 * Runs a three-level car picker (brand, then series, then model) by stacking
 * CarModelActivityFragment lists in one container. onCreate adds the first list at the level read
 * from the launching intent. Each pick reported through onCarItemSelected adds a list one level
 * deeper, on the back stack, so back returns to the previous list. The final model pick is
 * returned by the fragment itself through the activity result.
 */
package cn.prilalin.driver.ui.credit;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.RequestQueue;

/**
 * 车型（品牌→系列→车型）选择页面
 */
public class CarModelActivity extends BaseActivity implements CarModelActivityFragment.OnCarItemSelectedListener {
    /**
     * Also serves as the Volley tag that cancelVolleyRequest cancels.
     */
    public static final String TAG = LogHelper.makeLogTag(CarModelActivity.class);

    /**
     * These keys are shared by the intent extra and the fragment arguments.
     */
    public static final String LEVEL = "level";
    public static final String PID = "pid";

    CarModelActivityFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model);
        ButterKnife.bind(this);
        setupToolbar();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_24dp);
        // Without the extra, level is 0 and the picker starts at brands.
        int level = getIntent().getIntExtra(LEVEL, 0);
        fragment = new CarModelActivityFragment();
        Bundle args = new Bundle();
        args.putInt(LEVEL, level);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first list is not put on the back stack, so pressing back from the brand list closes
        // the activity. After a recreation the fragment manager has restored the lists already.
        if (savedInstanceState == null) {
            transaction.add(R.id.fragment_container, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
        }
    }

    @Override
    public void onCarItemSelected(int level, int pid) {
        // Example: picking brand id 12 on the level 0 list adds a level 1 list with pid 12, which
        // then requests the series of that brand; the new list is added on top and the earlier one
        // stays beneath it.
        CarModelActivityFragment fragment = new CarModelActivityFragment();
        Bundle args = new Bundle();
        args.putInt(LEVEL, level + 1);
        args.putInt(PID, pid);
        fragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {

    }

    @Override
    public void cancelVolleyRequest(RequestQueue queue) {
        // Cancels only requests tagged with this activity's TAG.
        queue.cancelAll(TAG);
    }
}
