/*
 * Shows one express order passed in the starting Intent and lets the user act on it through HTTP
 * requests. onCreate binds views, reads the "order" parcel and the "from" source page, then init
 * fills the texts and picks the optional location and insurance sections and the submit button
 * label from status and source. The button's label drives its click: one label opens a bottom
 * sheet whose choices lead to verify, the other calls accept(2), while the cancel menu item calls
 * accept(1). Both request methods send a Volley PUT tagged with TAG, hide the progress indicator
 * on either outcome, and close the activity after a successful reply.
 */
package cn.prilalin.driver.ui.express;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.ApiConfig;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.config.OrderStatus;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.ResponseEntry;
import cn.prilalin.driver.model.express.ExpressItem;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseActivity;
import cn.prilalin.driver.ui.common.CarLocationActivity;
import cn.prilalin.driver.ui.common.InsuranceActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ExpressInfoActivity extends BaseActivity {

    /**
     * Serves both as the log tag and as the tag on every request queued here, which is what lets
     * cancelVolleyRequest drop them all at once.
     */
    public static final String TAG = LogHelper.makeLogTag(ExpressInfoActivity.class);

    @Bind(R.id.tv_order_no) TextView tvOrderNo;
    @Bind(R.id.tv_status) TextView  tvStatus;
    @Bind(R.id.tv_charge) TextView tvCharge;
    @Bind(R.id.tv_insfee) TextView tvInsfee;
    @Bind(R.id.tv_totalcharge) TextView tvTotalCharge;
    @Bind(R.id.tvPTP) TextView tvPTP;
    @Bind(R.id.tvEnd) TextView tvEnd;
    @Bind(R.id.tvName) TextView tvName;
    @Bind(R.id.tvPhone) TextView tvPhone;
    @Bind(R.id.tvDate) TextView tvDate;
    @Bind(R.id.btn_submit) Button btSub;
    @Bind(R.id.tv_ifIn) TextView tvIfIn;

    /**
     * Codes for the page that opened this screen, read from the "from" extra; init compares them
     * against the order status to decide what to show.
     */
    public final static int FROM_CPENDING = 1;
    public final static int FROM_CTRANSPORTING = 2;
    public final static int FROM_CHISTORY = 3;
    public final static int FROM_MARKET = 4;
    public final static int FROM_DEXPRESS = 5;
    public final static int FROM_DHISTORY = 6;

    /**
     * Calling setVisibility(VISIBLE) on a ViewStub inflates its layout, and the stub keeps
     * reporting VISIBLE afterwards, which init relies on to know whether ll_location and
     * ll_insurance exist.
     */
    @Bind(R.id.stub_gps)
    ViewStub stubGps;
    @Bind(R.id.stub_insurance)
    ViewStub stubInsurance;

    /**
     * Must be present in the starting Intent under "order"; init reads it with no null check.
     */
    ExpressItem order;

    int from = FROM_MARKET;

    /**
     * 验车提车
     */
    private BottomSheetDialog mBottomSheetDialog;

    @Override
    protected void setRefreshEnabled(boolean enabled) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_express_info);
        setupToolbar();

        // Must follow setContentView, since the binder looks the views up in the layout just set.
        ButterKnife.bind(this);

        order = getIntent().getParcelableExtra("order");
        from = getIntent().getIntExtra("from", FROM_MARKET);

        // Runs only after order and from are read, because every step of init depends on them.
        init();
    }

    private void init() {
        setToolbarTitle(order.getOrder_no());

        tvOrderNo.setText(order.getOrder_no());
        // Keeps the first ten characters of the send time; a null send time or one shorter than
        // ten characters throws here.
        tvDate.setText(order.getSendtime().substring(0,10));
        tvStatus.setText(OrderStatus.getDesc(order.getStatus()));
        tvName.setText(order.getReceiver_name());
        tvPhone.setText(order.getReceiver_phone());

        tvEnd.setText(order.getTo_address());
        tvPTP.setText(order.getOrigin() + '-' + order.getDestination());

        // Two decimals in the Chinese locale: a charge of 12.5 shows as "12.50元". The total adds
        // insurance, so 100 and 5.5 give "105.50元".
        tvCharge.setText(String.format(Locale.CHINA, "%.2f元", order.getCharge()));
        tvTotalCharge.setText(String.format(Locale.CHINA, "%.2f元", order.getCharge() + order.getInsurance()));
        tvInsfee.setText(String.format(Locale.CHINA, "%.2f元", order.getInsurance()));

        // An ifIns of 0 shows the not-purchased label; any other value hides the label entirely.
        if (order.getIfIns() == 0) {
            tvIfIn.setText("未购买");
        } else {
            tvIfIn.setVisibility(View.GONE);
        }

        // 按订单状态和来源页面决定是否显示定位和保险入口
        switch (order.getStatus()) {
            // For status 51, the transporting page shows both the location and insurance entries,
            // the driver express page shows insurance only, and other sources show neither.
            case 51:
                if (from == FROM_CTRANSPORTING) {
                    stubGps.setVisibility(View.VISIBLE);
                    stubInsurance.setVisibility(View.VISIBLE);
                } else {
                    if (from == FROM_DEXPRESS) {
                        stubInsurance.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // For status 102, both history pages show the insurance entry; with no break, control
            // falls into default, which only breaks, so the result is the same.
            case 102:
                if (from == FROM_CHISTORY) {
                    stubInsurance.setVisibility(View.VISIBLE);
                } else {
                    if (from == FROM_DHISTORY) {
                        stubInsurance.setVisibility(View.VISIBLE);
                    }
                }
            default:
                break;
        }

        // The stub's visibility tells whether the location layout was inflated; ll_location can
        // only be looked up after that.
        if (stubGps.getVisibility() == View.VISIBLE) {
            LinearLayout llLocation = (LinearLayout) findViewById(R.id.ll_location);

            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showLocation();
                }
            });
        }

        // tvPdfDesc is looked up on the whole activity, not inside llInsurance, so it must exist
        // once the insurance stub is inflated.
        if (stubInsurance.getVisibility() == View.VISIBLE) {
            LinearLayout llInsurance = (LinearLayout) findViewById(R.id.ll_insurance);
            TextView tvInsurance = (TextView) llInsurance.findViewById(R.id.tv_insurance);
            final TextView tvPdfDesc = (TextView) findViewById(R.id.tv_pdf_desc);

            llInsurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInsurance();
                }
            });

            // setOnClickListener above makes the view clickable, so setClickable(false) has to
            // come after it to disable clicks when no insurance was bought.
            if (order.getIfIns() == 0) {
                tvInsurance.setText("您未购买保险");
                llInsurance.setClickable(false);
                tvInsurance.setTextColor(getResources().getColor(R.color.gray_title));
            } else {
                // Below API 21, showInsurance opens the PDF through an outside ACTION_VIEW intent,
                // so a linked HTML hint is shown; LinkMovementMethod makes its links respond to
                // taps.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    tvPdfDesc.setVisibility(View.VISIBLE);
                    tvPdfDesc.setText(Html.fromHtml(getString(R.string.pdf_view_desc)));
                    tvPdfDesc.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
        // The sheet is built on every init but shown only when the button reads "验车提车".
        mBottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = getLayoutInflater().inflate(R.layout.sheet_verify, null);
        mBottomSheetDialog.setContentView(sheetView);
        LinearLayout success = (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_sheet_success);
        LinearLayout fail = (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_sheet_fail);
        RelativeLayout cancle = (RelativeLayout) mBottomSheetDialog.findViewById(R.id.ll_sheet_cancel);
        // A pass first asks for VIN and brand in a dialog and then sends result "1". A fail sends
        // result "0" straight away with empty vin and brand.
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVerifyDialog("验车提车成功", "1");
            }
        });
        fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify("", "", "0");
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        // Only two sources change the button: the market page sets a label that the click handler
        // below ignores. The driver express page shows the button, labelled for pickup check when
        // status is 2 and for completion otherwise. Other sources keep the layout's own label and
        // visibility.
        switch (from) {
            case FROM_MARKET:
                btSub.setText("我要接单");
                break;
            case FROM_DEXPRESS:
                btSub.setVisibility(View.VISIBLE);
                if (2 == order.getStatus()) {
                    btSub.setText("验车提车");
                } else  {
                    btSub.setText("运输完成");
                }
                break;
        }

        // The click is dispatched on the displayed text, so these strings must stay identical to
        // the labels set above.
        btSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btSub.getText().equals("验车提车")) {
                    mBottomSheetDialog.show();
                } else if (btSub.getText().equals("运输完成")){
                    accept(2);
                }
            }
        });
    }

    /**
     * value is passed through unchanged as the "result" parameter of verify.
     */
    private void showVerifyDialog(String title, final String value) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.layout_dialog, null);

        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(textEntryView)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        EditText etVin = (EditText) textEntryView.findViewById(R.id.etVin);
                        EditText etBrand = (EditText) textEntryView.findViewById(R.id.etBrand);
                        String vin = etVin.getText().toString();
                        String brand = etBrand.getText().toString();

                        // Both fields must be non-empty; otherwise a toast is shown and no request
                        // is sent.
                        if (TextUtils.isEmpty(vin) || TextUtils.isEmpty(brand)) {
                            Toast.makeText(ExpressInfoActivity.this, "车架号或轿车型号不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            verify(vin, brand, value);
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        dlg.show();
    }

    /**
     * action 1 cancels and 2 finishes; any other value only logs. replace swaps every "/" in the
     * configured path for "/id/", so a path a/b with id 7 becomes a/7/b, and each further slash
     * also gets the id.
     */
    private void accept(final int action) {

        String url;
        if (action == 1) {
            url = AppConfig.api_url + ApiConfig.EXPRESS_CANCEL_URL.replace("/", "/" + order.getId() + '/');
        } else if (action ==2) {
            url = AppConfig.api_url + ApiConfig.EXPRESS_FINISH_URL.replace("/", "/" + order.getId() + '/');
        } else {
            LogHelper.e(TAG, "invilid action");
            return;
        }

        // The progress indicator is shown before queueing, and both listeners hide it again.
        showProgress(true, null, "正在提交...");

        GsonRequest<ResponseEntry> myReq = new GsonRequest<>(Request.Method.PUT, url, ResponseEntry.class, null,
                new Response.Listener<ResponseEntry>() {
                    @Override
                    public void onResponse(ResponseEntry response) {
                        showProgress(false, null, null);
                        // A status code of 0 counts as success and shows the matching toast,
                        // otherwise the server message is shown; finish() runs in both cases.
                        if (response.getStatusCode() == 0) {
                            if (action == 1) {
                                Toast.makeText(ExpressInfoActivity.this, "订单已取消", Toast.LENGTH_LONG).show();
                            } else if (action == 2){
                                Toast.makeText(ExpressInfoActivity.this, "订单已完成", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(ExpressInfoActivity.this, response.getMessage()
                                    , Toast.LENGTH_LONG).show();
                        }

                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        // On a network or server error the screen stays open so the user can
                        // retry.
                        Helper.processVolleyErrorMsg(ExpressInfoActivity.this, error);
                    }
                }
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    /**
     * Sends result, vin and brand as request parameters and expects the updated order back as an
     * ExpressItem.
     */
    private void verify(final String vin, final String brand, final String value) {

        String url = AppConfig.api_url + ApiConfig.EXPRESS_VERIFY_URL.replace("/",
                "/" + order.getId() + '/');

        showProgress(true, null, "正在提交...");

        Map<String, String> params = new HashMap<>();
        params.put("result", value);
        params.put("vin", vin);
        params.put("brand", brand);

        GsonRequest<ExpressItem> myReq = new GsonRequest<>(Request.Method.PUT, url,
                ExpressItem.class, params,
                new Response.Listener<ExpressItem>() {
                    @Override
                    public void onResponse(ExpressItem response) {
                        showProgress(false, null, null);
                        // Only a non-null parsed reply shows the result toast, closes the sheet
                        // and finishes the activity; a null reply leaves the screen open with the
                        // progress hidden.
                        if (response != null) {
                            // The toast follows the value that was sent, not the content of the
                            // reply.
                            Toast.makeText(ExpressInfoActivity.this, "1".equals(value) ? "验车提车成功" : "验车未通过", Toast.LENGTH_SHORT).show();
                            mBottomSheetDialog.dismiss();
                            ExpressInfoActivity.this.finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        // Shows the raw error message first, then hands the error to the shared
                        // handler.
                        Toast.makeText(ExpressInfoActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        Helper.processVolleyErrorMsg(ExpressInfoActivity.this, error);
                    }
                }
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    /**
     * Drops every pending request tagged TAG, which covers those queued by both accept and verify.
     */
    @Override
    protected void cancelVolleyRequest(RequestQueue queue) {
        queue.cancelAll(TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_cancel, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The cancel item appears only for an order whose status is below 51; a null order hides
        // it.
        if (order != null && order.getStatus() < 51) {
            menu.findItem(R.id.action_cancel).setVisible(true);
        } else {
            menu.findItem(R.id.action_cancel).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.action_cancel) {
            // Asks for confirmation before calling accept(1), because cancelling cannot be undone.
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle("取消订单")
                    .setMessage("该操作无法恢复，确定要取消订单？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            accept(1);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dlg.show();

            handled = true;
        } else
            handled = super.onOptionsItemSelected(item);

        return handled;
    }

    /**
     * Opens the car location screen for this order, passing its id and the express type.
     */
    public void showLocation() {
        Intent intent = new Intent(this, CarLocationActivity.class);
        intent.putExtra("id", order.getId());
        intent.putExtra("type", CarLocationActivity.TYPE_EXPRESS);
        startActivity(intent);
    }

    /**
     * On API 21 and above, opens InsuranceActivity with a file name built from the order number
     * and a status URL for this order id. Below that, hands fileurl to ACTION_VIEW, the only
     * branch that uses fileurl.
     */
    public void showInsurance() {
        String filename = order.getOrder_no() + ".pdf";
        String fileurl = AppConfig.api_url +
                String.format(Locale.CHINA, "express/%d/insshow?XDEBUG_SESSION_START=PHPSTORM", order.getId());

        Intent it;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            it = new Intent(this, InsuranceActivity.class);

            it.putExtra("filename", filename);

            String statusurl = AppConfig.api_url +
                    String.format(Locale.CHINA, "express/%d/insurance?XDEBUG_SESSION_START=PHPSTORM", order.getId());

            it.putExtra("statusurl", statusurl);
        } else {
            it = new Intent(Intent.ACTION_VIEW, Uri.parse(fileurl));
        }

        startActivity(it);
    }
}
