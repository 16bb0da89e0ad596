/*
 * Hosts the AddLineorderActivityFragment placed in the activity_add_lineorder layout and passes it
 * the values from the starting Intent: the parcelable line stops, the origin text, the seat number
 * and the route id.
 */
package cn.prilalin.driver.ui.line;

import android.content.Intent;
import android.os.Bundle;

import cn.prilalin.driver.R;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.RequestQueue;

public class AddLineorderActivity extends BaseActivity {
    private static String TAG = LogHelper.makeLogTag(AddLineorderActivity.class);

    AddLineorderActivityFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lineorder);

        setupToolbar();
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_24dp);

        // findFragmentById only finds the fragment once setContentView has inflated the layout, so
        // this lookup must stay after it.
        fragment = (AddLineorderActivityFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);

        // 获取上一个Activity传过来的数据对象
        Intent it = getIntent();
        fragment.lineStops = it.getParcelableExtra("lineStops");
        fragment.origin = it.getStringExtra("origin");
        // A missing seat or routeid extra is read as -1.
        fragment.seat = it.getIntExtra("seat", -1);
        fragment.routeid = it.getIntExtra("routeid", -1);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
    }

    @Override
    public void cancelVolleyRequest(RequestQueue rq) {
        // Cancels every queued Volley request tagged with this activity's TAG.
        rq.cancelAll(TAG);
    }
}
