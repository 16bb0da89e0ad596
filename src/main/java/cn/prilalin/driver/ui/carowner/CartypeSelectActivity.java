/*
 * Lists the names from R.array.car_type in a ListView and finishes as soon as one is tapped,
 * returning RESULT_OK with that name under "result". It sends no network requests, so both
 * BaseActivity hooks are left empty.
 */
package cn.prilalin.driver.ui.carowner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.prilalin.driver.R;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.RequestQueue;

/**
 * Car type picker over R.array.car_type. A tap returns RESULT_OK with the type name as "result".
 */
public class CartypeSelectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_select);
        setupToolbar();
        setToolbarTitle("选择车型");

        // Final so the click listener can read it; position indexes the same array that the
        // adapter shows.
        final String[] types = getResources().getStringArray(R.array.car_type);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, types));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", types[position]);
                // Backing out without a tap leaves Android's default RESULT_CANCELED with no data.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    @Override
    protected void setRefreshEnabled(boolean enabled) {
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue requestQueue) {
    }
}
