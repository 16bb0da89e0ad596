/*
 * Collects an express order's origin, destination, send time, receiver details and insurance
 * choice, and POSTs them to the express endpoint. onCreate binds the fields, fills in the current
 * time as the send time, and sends the submit button to submitOrder. submitOrder always runs
 * validation first, and only when it passes does it show progress and queue a tagged Volley
 * request. A non-null answer moves on to the order list and closes this form. Errors go through
 * Helper.processVolleyErrorMsg. The tag ties the request to cancelVolleyRequest.
 */
package cn.prilalin.driver.ui.express;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.express.ExpressItem;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Form for a new express (小板速运) order. On success it shows the car owner's express orders.
 */
public class AddExpressActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(AddExpressActivity.class);

    EditText etOrigin;
    EditText etDestination;
    EditText etSendtime;
    EditText etReceiverName;
    EditText etReceiverPhone;
    EditText etToAddress;
    RadioButton rbInsYes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_express);
        setupToolbar();
        setToolbarTitle("小板速运下单");

        etOrigin = (EditText) findViewById(R.id.et_origin);
        etDestination = (EditText) findViewById(R.id.et_destination);
        etSendtime = (EditText) findViewById(R.id.et_sendtime);
        etReceiverName = (EditText) findViewById(R.id.et_receiver_name);
        etReceiverPhone = (EditText) findViewById(R.id.et_receiver_phone);
        etToAddress = (EditText) findViewById(R.id.et_to_address);
        rbInsYes = (RadioButton) findViewById(R.id.rb_ins_yes);

        // Locale.CHINA fixes the digits, giving text in the yyyy-MM-dd HH:mm:ss shape that is sent
        // as sendtime unchanged. The user may edit it, because validation only checks that it is
        // not empty.
        etSendtime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    /**
     * Every field is required and the receiver's phone must be a mobile number. The first failing
     * field gets the focus.
     */
    private boolean validation() {
        // result collects every failure instead of returning early, so one pass marks all empty
        // fields, while focusView keeps only the first field that failed.
        boolean result = true;
        View focusView = null;

        EditText[] fields = {etOrigin, etDestination, etSendtime, etReceiverName, etReceiverPhone, etToAddress};
        for (EditText field : fields) {
            // Errors from an earlier attempt are cleared first, so a field corrected since then
            // loses its mark.
            field.setError(null);
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError("此项不能为空");
                if (focusView == null) {
                    focusView = field;
                }
                result = false;
            }
        }

        String phone = etReceiverPhone.getText().toString();
        // The phone format is checked only when the field has text, so an empty phone shows just
        // the empty-field error rather than two errors.
        if (!TextUtils.isEmpty(phone) && !Helper.isPhone(phone)) {
            etReceiverPhone.setError(getString(R.string.error_invalid_phone));
            if (focusView == null) {
                focusView = etReceiverPhone;
            }
            result = false;
        }

        // focusView is never null here when result is false, because every branch that sets result
        // to false first fills focusView if it was still unset.
        if (!result) {
            focusView.requestFocus();
        }
        return result;
    }

    private void submitOrder() {
        if (!validation()) {
            return;
        }

        showProgress(true, null, "正在提交...");
        String url = AppConfig.api_url + "express?XDEBUG_SESSION_START=PHPSTORM";

        Map<String, String> params = new HashMap<>();
        params.put("origin", etOrigin.getText().toString());
        params.put("destination", etDestination.getText().toString());
        params.put("sendtime", etSendtime.getText().toString());
        params.put("receiver_name", etReceiverName.getText().toString());
        params.put("receiver_phone", etReceiverPhone.getText().toString());
        params.put("to_address", etToAddress.getText().toString());
        // Insurance is sent as "1" when the yes button is checked and as "0" in every other case,
        // including when no button is checked.
        params.put("if_ins", rbInsYes.isChecked() ? "1" : "0");

        GsonRequest<ExpressItem> myReq = new GsonRequest<>(Request.Method.POST,
                url,
                ExpressItem.class,
                params,
                new Response.Listener<ExpressItem>() {
                    @Override
                    public void onResponse(ExpressItem response) {
                        showProgress(false, null, null);
                        // A null answer keeps the form open so it can be submitted again.
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // The list screen is started before finish(), so the user lands on it.
                            // It reloads in onResume, so the new order appears there.
                            startActivity(new Intent(AddExpressActivity.this, CExpressActivity.class));
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Progress is also closed on error, and the filled form stays in place so
                        // the user can try again.
                        showProgress(false, null, null);
                        Helper.processVolleyErrorMsg(AddExpressActivity.this, error);
                    }
                }
        );
        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    @Override
    protected void setRefreshEnabled(boolean enabled) {
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue queue) {
        // Cancels a submit still pending under TAG when BaseActivity calls this.
        queue.cancelAll(TAG);
    }
}
