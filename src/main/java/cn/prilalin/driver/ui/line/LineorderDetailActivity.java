package cn.prilalin.driver.ui.line;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import cn.prilalin.driver.R;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.RequestQueue;

/**
 * Hosts LineorderDetailActivityFragment and hands it the extras passed in by the calling screen.
 */
public class LineorderDetailActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(LineorderDetailActivity.class);

    LineorderDetailActivityFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lineorder_detail);
        setupToolbar();
        setToolbarTitle("订单详情");

        // The fragment is declared in the layout, so it exists right after setContentView and its
        // fields are filled before its onActivityCreated.
        fragment = (LineorderDetailActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        Intent it = getIntent();
        fragment.order = it.getParcelableExtra("order");
        fragment.clickseat = it.getIntExtra("clickseat", -1);
        fragment.routeid = it.getIntExtra("routeid", -1);
    }

    /**
     * The fragment shows or hides the cancel item in its onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_cancel, menu);
        return true;
    }

    /**
     * android:onClick resolves on the activity, so the car-photo button lands here.
     */
    public void showCarPhoto(View v) {
        fragment.showCarPhoto(v);
    }

    @Override
    protected void setRefreshEnabled(boolean enabled) {
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue queue) {
        queue.cancelAll(TAG);
    }
}
