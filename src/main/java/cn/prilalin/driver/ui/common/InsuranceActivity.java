/*
 * Shows an insurance policy through two requests. onCreate asks the intent's "statusurl" for a
 * PhotoUrlEntity; download fetches its URL as raw bytes; showPdf writes them to a file named by
 * "filename" in the app's files directory and draws page one into iv_pdf. The progress dialog
 * opened in onCreate stays up across both requests and is closed by whichever step ends the chain:
 * a null first reply, the byte delivery, or errorListener, which both requests share. Both
 * requests carry TAG, so onStop cancels either one.
 */
package cn.prilalin.driver.ui.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.Toast;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.PhotoUrlEntity;
import cn.prilalin.driver.network.GsonRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保单 (API 21+): asks "statusurl" where the policy is, downloads that PDF into
 * getFilesDir()/"filename" and shows its first page.
 */
public class InsuranceActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(InsuranceActivity.class);

    /**
     * Shared by both requests so any failure closes the one dialog and reports the error the same
     * way.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            showProgress(false, null, null);
            Helper.processVolleyErrorMsg(InsuranceActivity.this, error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        setupToolbar();
        setToolbarTitle("保单");

        showProgress(true, null, "正在加载...");
        GsonRequest<PhotoUrlEntity> myReq = new GsonRequest<>(Request.Method.GET,
                getIntent().getStringExtra("statusurl"),
                PhotoUrlEntity.class,
                null,
                new Response.Listener<PhotoUrlEntity>() {
                    @Override
                    public void onResponse(PhotoUrlEntity response) {
                        // A blank reply ends the chain here, so the dialog must be closed here as
                        // well.
                        if (response == null) {
                            showProgress(false, null, null);
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // The dialog stays open; the download's delivery closes it.
                            download(response.getUrl());
                        }
                    }
                },
                errorListener
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    private void download(String url) {
        // A bare Request subclass: parsing returns the body bytes untouched, with no charset or
        // JSON step, so the binary PDF data arrives intact.
        Request<byte[]> myReq = new Request<byte[]>(Request.Method.GET, url, errorListener) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                // Cache headers are kept so Volley may serve a repeat download from its cache.
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] response) {
                // Runs on the main thread, so showPdf may update the view.
                showProgress(false, null, null);
                showPdf(response);
            }
        };

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    /**
     * Saves the PDF, then renders its first page at the screen's width.
     */
    private void showPdf(byte[] data) {
        // Any earlier file of that name is overwritten; PdfRenderer needs a seekable file, which
        // is why the bytes go to disk first.
        File file = new File(getFilesDir(), getIntent().getStringExtra("filename"));
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // Closed in finally so the stream is released even when write fails; the
                // IOException then reaches the outer catch.
                out.close();
            }

            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            PdfRenderer.Page page = renderer.openPage(0);
            int width = getResources().getDisplayMetrics().widthPixels;
            // The height keeps the page's aspect ratio at screen width: a 595 by 842 point page on
            // a 1080-pixel screen gives 1080 * 842 / 595 = 1528 pixels after integer division.
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            // PdfRenderer draws only the page content, so the bitmap is filled white first;
            // otherwise the transparent ARGB background shows through.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // The page is closed before the renderer, as PdfRenderer requires.
            page.close();
            renderer.close();

            ((ImageView) findViewById(R.id.iv_pdf)).setImageBitmap(bitmap);
        } catch (IOException e) {
            // IOExceptions from writing or opening the file end here: logged and shown as a toast,
            // with the image left empty.
            LogHelper.e(TAG, "保单打开失败", e);
            Toast.makeText(this, "保单打开失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void setRefreshEnabled(boolean enabled) {
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue requestQueue) {
        requestQueue.cancelAll(TAG);
    }
}
