/*
 * Displays one picture loaded from the launching intent's "url" extra. onCreate inflates the
 * layout and passes that URL, together with the image loader held by the shared VolleySingleton,
 * to the NetworkImageView, which fetches the picture and shows it.
 */
package cn.prilalin.driver.ui.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Shows the full-size image at the "url" extra.
 */
public class NetworkImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_image);

        NetworkImageView ivImage = (NetworkImageView) findViewById(R.id.iv_image);
        ivImage.setImageUrl(getIntent().getStringExtra("url"), VolleySingleton.getInstance(this).getImageLoader());
    }
}
