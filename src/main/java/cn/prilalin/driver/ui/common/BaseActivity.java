/*
 * Gives the app's activities a shared base. setupToolbar makes R.id.toolbar the action bar with an
 * Up arrow, and links the subclass's setRefreshEnabled to the app bar's offset. showProgress opens
 * and closes a single ProgressDialog kept in a field. On each onStop the subclass cancels its own
 * requests on the shared Volley queue through cancelVolleyRequest.
 */
package cn.prilalin.driver.ui.common;

import android.app.ProgressDialog;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;

import com.android.volley.RequestQueue;

/**
 * Toolbar with the Up arrow, progress dialog and request cancelling shared by the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog dialog;

    /**
     * Uses R.id.toolbar as the action bar with the Up arrow. When the layout has an AppBarLayout
     * appbar, refreshing is enabled only while it is fully expanded.
     */
    protected void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // setSupportActionBar must come first, or getSupportActionBar gives no bar to set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        View appbar = findViewById(R.id.appbar);
        if (appbar instanceof AppBarLayout) {
            ((AppBarLayout) appbar).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // verticalOffset is 0 only while the bar is fully expanded and negative once
                    // it collapses, so refreshing stays off while scrolled.
                    setRefreshEnabled(verticalOffset == 0);
                }
            });
        }
    }

    protected void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void showProgress(boolean loading, String title, String msg) {
        if (loading) {
            this.dialog = ProgressDialog.show(this, title, msg);
        } else {
            // A hide needs an earlier showProgress(true), because the field is null until then.
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow just finishes, which returns to whatever screen started this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();

        RequestQueue queue = VolleySingleton.getInstance(this).getRequestQueue();
        if (queue != null) {
            cancelVolleyRequest(queue);
        }
    }

    /**
     * It is called only when the layout has an AppBarLayout with id appbar.
     */
    protected abstract void setRefreshEnabled(boolean enabled);

    /**
     * 取消network请求
     */
    protected abstract void cancelVolleyRequest(RequestQueue requestQueue);
}
