/*
 * Shows the photos of one line order. onCreate reads the order id from the intent, and loadPhotos
 * sends a GET tagged TAG that Gson parses into a PhotoUrlEntity array. On success the progress
 * dialog closes and each URL gets its own NetworkImageView appended to llPhotos; a missing or
 * empty array shows a toast, and errors go to Helper.processVolleyErrorMsg. BaseActivity cancels
 * the request in onStop through cancelVolleyRequest.
 */
package cn.prilalin.driver.ui.carowner;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.PhotoUrlEntity;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.Locale;

/**
 * 车辆照片: the photos of the line order "id", one below the other.
 */
public class CarPhotoActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(CarPhotoActivity.class);

    private LinearLayout llPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_photo);
        setupToolbar();
        setToolbarTitle("车辆照片");

        llPhotos = (LinearLayout) findViewById(R.id.ll_photos);
        // A missing "id" extra falls back to 0, which is still requested.
        loadPhotos(getIntent().getIntExtra("id", 0));
    }

    private void loadPhotos(int id) {
        showProgress(true, null, "正在加载...");
        // Locale.CHINA fixes how %d is written, so id 42 gives the path lineorders/42/photos.
        String url = AppConfig.api_url + String.format(Locale.CHINA, "lineorders/%d/photos?XDEBUG_SESSION_START=PHPSTORM", id);
        GsonRequest<PhotoUrlEntity[]> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                PhotoUrlEntity[].class,
                null,
                new Response.Listener<PhotoUrlEntity[]>() {
                    @Override
                    public void onResponse(PhotoUrlEntity[] response) {
                        // Closed before branching so both outcomes, photos or the toast, leave no
                        // dialog open.
                        showProgress(false, null, null);
                        // GsonRequest delivers null for a blank body, so null and an empty array
                        // both mean there are no photos.
                        if (response == null || response.length == 0) {
                            Toast.makeText(CarPhotoActivity.this, "暂无车辆照片", Toast.LENGTH_SHORT).show();
                        } else {
                            showPhotos(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        Helper.processVolleyErrorMsg(CarPhotoActivity.this, error);
                    }
                }
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    private void showPhotos(PhotoUrlEntity[] photos) {
        ImageLoader imageLoader = VolleySingleton.getInstance(this).getImageLoader();
        // Views are appended, so a second call would stack another set below the first.
        for (PhotoUrlEntity photo : photos) {
            NetworkImageView iv = new NetworkImageView(this);
            // With MATCH_PARENT width and WRAP_CONTENT height, adjustViewBounds lets each image
            // take the height that keeps its aspect ratio.
            iv.setAdjustViewBounds(true);
            // The shared ImageLoader fetches and caches the bitmap, and the view shows it once it
            // arrives.
            iv.setImageUrl(photo.getUrl(), imageLoader);
            llPhotos.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * No pull-to-refresh here, so app bar changes are ignored.
     */
    @Override
    protected void setRefreshEnabled(boolean enabled) {
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue requestQueue) {
        requestQueue.cancelAll(TAG);
    }
}
