/*
 * Drives three app features under Robolectric. InsuranceActivity saves a policy PDF to its files
 * directory and draws its first page into an ImageView, or toasts the server's refusal.
 * NetworkImageActivity and CarPhotoActivity load photos into ImageViews. AppConfig.isLogin depends
 * on bLogin, a non-empty name and the age of logintime. The asynchronous cases poll with waitFor
 * until the UI reaches the expected state and then assert. The login case changes AppConfig's
 * static fields and resets them in finally.
 */
package cn.prilalin.driver;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.ui.carowner.CarPhotoActivity;
import cn.prilalin.driver.ui.common.InsuranceActivity;
import cn.prilalin.driver.ui.common.NetworkImageActivity;
import stubapi.ApiServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Insurance policy, photos, login validity. */
public class MediaTest extends AppTestBase {

    @Test
    public void insuranceSavesAndShowsThePolicyOrTheServersRefusal() throws Exception {
        // Order 502 is insured, so its insurance endpoint answers with a policy URL; the file name
        // tells the activity where to save the download.
        InsuranceActivity a = insurance(502, "ZX2025060100502.pdf");
        final ImageView pdf = (ImageView) a.findViewById(R.id.iv_pdf);
        // The download and page rendering finish off the test thread, so the test polls until
        // iv_pdf holds a real bitmap.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hasBitmap(pdf);
            }
        });
        byte[] saved = Files.readAllBytes(new File(a.getFilesDir(), "ZX2025060100502.pdf").toPath());
        assertEquals("%PDF", new String(saved, 0, 4, "US-ASCII"));
        // This is the same classpath resource that the server sends for the insshow path, so byte
        // equality shows that the saved file is the download, unchanged.
        InputStream policy = ApiServer.class.getResourceAsStream("policy.pdf");
        assertArrayEquals(policy.readAllBytes(), saved);
        policy.close();
        Bitmap page = ((BitmapDrawable) pdf.getDrawable()).getBitmap();
        int width = a.getResources().getDisplayMetrics().widthPixels;
        // The page is scaled to the display width with a 595:842 width-to-height ratio. For
        // example, a width of 1080 gives 1080 * 842 / 595 = 909360 / 595 = 1528 after integer
        // division.
        assertEquals(width, page.getWidth());
        assertEquals(width * 842 / 595, page.getHeight());

        // Order 501 has if_ins other than 1, so the server answers 404 with the message that is
        // expected in the toast. Nothing may be drawn and no file may be created.
        InsuranceActivity none = insurance(501, "ZX2025060100501.pdf");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "该订单未购买保险".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(((ImageView) none.findViewById(R.id.iv_pdf)).getDrawable());
        assertFalse(new File(none.getFilesDir(), "ZX2025060100501.pdf").exists());
    }

    @Test
    public void photosLoadThroughVolleysImageLoader() throws Exception {
        // The server answers every images/ path with the same PNG, so any name under images/
        // loads.
        NetworkImageActivity one = launch(NetworkImageActivity.class,
                new Intent().putExtra("url", AppConfig.api_url + "images/lo502_front.png"));
        final ImageView image = (ImageView) one.findViewById(R.id.iv_image);

        // Both activities are launched before one combined wait. The photo strip of order 502 is
        // expected to hold two children.
        CarPhotoActivity car = launch(CarPhotoActivity.class, new Intent().putExtra("id", 502));
        final LinearLayout photos = (LinearLayout) car.findViewById(R.id.ll_photos);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // hasBitmap casts each child to ImageView, so a child of any other type would
                // throw instead of failing the wait.
                return hasBitmap(image) && photos.getChildCount() == 2
                        && hasBitmap(photos.getChildAt(0)) && hasBitmap(photos.getChildAt(1));
            }
        });
    }

    @Test
    public void loginIsValidFor30DaysWithAName() {
        // The value is in seconds, the unit this test uses for logintime.
        long now = System.currentTimeMillis() / 1000;
        try {
            AppConfig.bLogin = true;
            AppConfig.name = "李明";
            // Twenty-nine days back lies inside the 30-day window and 31 days back lies outside
            // it, so the two asserts bracket the limit.
            AppConfig.logintime = now - 29 * 24 * 3600;
            assertTrue(AppConfig.isLogin());
            AppConfig.logintime = now - 31 * 24 * 3600;
            assertFalse(AppConfig.isLogin());
            AppConfig.logintime = now - 29 * 24 * 3600;
            // An empty name fails even with a fresh login time.
            AppConfig.name = "";
            assertFalse(AppConfig.isLogin());
            AppConfig.name = "李明";
            // With bLogin false the check fails even though the name and time are both valid.
            AppConfig.bLogin = false;
            assertFalse(AppConfig.isLogin());
        } finally {
            // These fields are static and outlive this test, so they are reset to the logged-out
            // state whether or not an assert failed.
            AppConfig.bLogin = false;
            AppConfig.name = null;
            AppConfig.logintime = 0;
        }
    }

    /**
     * Gives false when there is no drawable yet, when the drawable is of another type, or when the
     * BitmapDrawable has no bitmap.
     */
    private static boolean hasBitmap(View image) {
        Drawable d = ((ImageView) image).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null;
    }

    private static InsuranceActivity insurance(int order, String filename) {
        // statusurl is the order's insurance endpoint. The server ignores the extra debug query
        // parameter.
        return launch(InsuranceActivity.class, new Intent().putExtra("filename", filename).putExtra("statusurl",
                AppConfig.api_url + "lineorders/" + order + "/insurance?XDEBUG_SESSION_START=PHPSTORM"));
    }
}
