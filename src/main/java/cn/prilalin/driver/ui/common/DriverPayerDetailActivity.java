/*
 * Displays the details of one order passed in the launching Intent and lets the user submit a
 * driver's plate number and phone number for it. onCreate binds the views, reads the OrderItem
 * from the "order" extra into the order field, fills in the text fields, and hides rows according
 * to the order's status, car count and additional service. onSubmit checks the status again and
 * calls driverPay, which validates the two inputs and sends a PUT request through the shared
 * Volley queue; a non-null response closes the activity. Requests carry TAG so that
 * cancelVolleyRequest can cancel them.
 */
package cn.prilalin.driver.ui.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.config.OrderStatus;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.OrderItem;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.express.CExpressActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DriverPayerDetailActivity extends BaseActivity {

    public static final String TAG = LogHelper.makeLogTag(CExpressActivity.class);

    /**
     * Set in onCreate from the Intent and read later by onSubmit for the status and by driverPay
     * for the id.
     */
    private OrderItem order;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_orderno)
    TextView tvOrderno;
    @Bind(R.id.tv_origin)
    TextView tvOrigin;
    @Bind(R.id.tv_destination)
    TextView tvDestination;
    @Bind(R.id.tv_arrivaltime)
    TextView tvArrivaltime;
    @Bind(R.id.tv_carinfo)
    TextView tvCarinfo;
    @Bind(R.id.tv_addtionalSrv)
    TextView tvAddtionalSrv;
    @Bind(R.id.tv_sendtime)
    TextView tvSendtime;
    @Bind(R.id.tv_status)
    TextView tvStatus;

    @Bind(R.id.marketprice)
    TextView marketprice;

    @Bind(R.id.tv_marketprice)
    TextView tvMarketprice;
    @Bind(R.id.ll_marketprice)
    LinearLayout llMarketprice;

    @Bind(R.id.expprice)
    TextView expprice;

    @Bind(R.id.tv_expprice)
    TextView tvExpprice;
    @Bind(R.id.ll_expprice)
    LinearLayout llExpprice;

    @Bind(R.id.tv_bill_desc)
    TextView tvBillDesc;
    @Bind(R.id.tv_bill)
    TextView tvBill;
    @Bind(R.id.ll_bill)
    LinearLayout llBill;


    @Bind(R.id.tv_insfee)
    TextView tvInsfee;
    @Bind(R.id.ll_insfee)
    LinearLayout llInsfee;

    @Bind(R.id.tv_fee_desc)
    TextView tvFeeDesc;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.ll_fee)
    LinearLayout llFee;

    @Bind(R.id.tv_totalBill_desc)
    TextView tvTotalBillDesc;
    @Bind(R.id.tv_totalBill)
    TextView tvTotalBill;
    @Bind(R.id.ll_totalBill)
    LinearLayout llTotalBill;

    @Bind(R.id.btn_submit)
    Button btnSubmit;

    @Bind(R.id.et_carmark)
    EditText etCarmark;
    @Bind(R.id.ll_carmark)
    LinearLayout llCarmark;
    @Bind(R.id.et_driver_phone)
    EditText etDriverPhone;
    @Bind(R.id.ll_driverPhone)
    LinearLayout llDriverPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_payer_detail);

        // Binding must come after setContentView and before any field is used, because the fields
        // stay null until the binder assigns them.
        ButterKnife.bind(this);
        setupToolbar();

        order = getIntent().getParcelableExtra("order");

        tvOrderno.setText(order.getOrderNo());
        tvOrigin.setText(order.getOrigin());
        tvDestination.setText(order.getDestination());
        tvCarinfo.setText(Helper.getCarTypeByid(this, order.getBrand()) + " " + order.getCarNum() + "辆");

        // append keeps whatever text the layout already gives tvSendtime and adds the send time
        // after it, unlike the setText calls around it.
        tvSendtime.append(order.getSendtime());

        tvStatus.setText(OrderStatus.getDesc(order.getStatus()));

        tvMarketprice.setText(order.getDriverBill() + "元");
        tvFee.setText(order.getDriverDeposit() + "元");


        // %d accepts only integral values, so getBill must return an integer type; for example
        // 3500 is shown as 3500 followed by the unit suffix.
        tvBill.setText(String.format(Locale.CHINA, "%d元", order.getBill()));

        llInsfee.setVisibility(View.GONE);
        llTotalBill.setVisibility(View.GONE);
        tvArrivaltime.setVisibility(View.GONE);

        // Order statuses for which the submit button is shown
        switch (order.getStatus()){
            // Status 50 also shows the button, but onSubmit accepts only 20 to 22, so tapping it
            // for status 50 only shows the toast.
            case 20:
            case 21:
            case 22:
            case 50:{
                btnSubmit.setVisibility(View.VISIBLE);
                // Within these statuses the bill row is hidden for fewer than 100 cars, so 99
                // hides it and 100 keeps it; for other statuses llBill keeps the visibility the
                // layout gives it.
                if(order.getCarNum() < 100){
                    llBill.setVisibility(View.GONE);
                }
                break;
            }
        }

        // Values other than 1 or 2 fall through to default and make the text INVISIBLE, which
        // keeps its space in the layout, unlike the GONE used for the other rows.
        switch (order.getAddtionalSrv()) {
            case 1: {
                tvAddtionalSrv.setText("托运并监管");
                break;
            }
            case 2: {
                tvAddtionalSrv.setText("垫款发车");
                break;
            }
            default: {
                tvAddtionalSrv.setVisibility(View.INVISIBLE);
                break;
            }
        }

        llExpprice.setVisibility(View.GONE);
        // Together with hiding the expected-price row, this replaces the fee label, so tvFee shows
        // the driver deposit under the new label.
        tvFeeDesc.setText("取车费");
    }

    public void onSubmit(View view){
        int status = order.getStatus();
        // Inclusive range check: 22 calls driverPay, while 23 or 50 only shows the toast.
        if(status >= 20 && status <= 22) {
            driverPay();
        } else {
            Toast.makeText(this, "只有代运输订单才能代司机接单", Toast.LENGTH_SHORT).show();
        }
    }

    public void driverPay(){
        String mark = etCarmark.getText().toString();
        // The plate must be 7 to 15 characters long inclusive. Only the first failing field gets
        // an error, and no request is sent until both checks pass.
        if(mark.length() < 7 || mark.length() > 15){
            etCarmark.setError("车牌号错误");
        } else if (!Helper.isPhone(etDriverPhone.getText().toString())) {
            etDriverPhone.setError(getString(R.string.error_invalid_phone));
        } else {
            // These form parameters are sent with the PUT; the plate is read from the field again
            // rather than reusing mark, which holds the same text.
            Map<String, String> params = new HashMap<>();
            params.put("driverRealPhone", etDriverPhone.getText().toString());
            params.put("plateNumber", etCarmark.getText().toString());
            // Progress is shown before the request is queued and hidden again in both listeners,
            // so it stays up until Volley answers one way or the other.
            showProgress(true, null, "正在提交...");

            // The order id is inserted with %s, so any id type is formatted through its toString.
            String driverPayURL = AppConfig.api_url + String.format(Locale.CHINA,
                    "orders/adminDPay/%s?XDEBUG_SESSION_START=PHPSTORM", order.getId());
            GsonRequest<OrderItem> myReq = new GsonRequest<OrderItem>(Request.Method.PUT,
                    driverPayURL,
                    OrderItem.class,
                    params,
                    new Response.Listener<OrderItem>() {
                        @Override
                        public void onResponse(OrderItem response) {
                            showProgress(false, null, null);
                            // A null parsed body only logs and leaves the activity open with
                            // progress hidden; any non-null OrderItem counts as success and
                            // finishes the activity.
                            if (response == null) {
                                LogHelper.i(TAG, "response为空");
                            } else {
                                finish();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showProgress(false, null, null);
                            Helper.processVolleyErrorMsg(DriverPayerDetailActivity.this, error);
                        }
                    });

            // The tag lets cancelVolleyRequest find this request through cancelAll(TAG).
            myReq.setTag(TAG);
            VolleySingleton.getInstance(DriverPayerDetailActivity.this).addToRequestQueue(myReq);
        }
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void setRefreshEnabled(boolean enabled) {

    }

    @Override
    public void cancelVolleyRequest(RequestQueue requestQueue) {
        // Cancels every queued or running request tagged with TAG, including a pending driverPay
        // submission, so Volley delivers no response to its listeners.
        requestQueue.cancelAll(TAG);
    }
}
