/*
 * Takes a real name and an id number, checks them on the device, and sends them to the
 * users/certification endpoint as a PUT. onCreate binds the two input fields. onSubmit receives
 * the clicked view, validates the input, shows a progress dialog and queues a tagged Volley
 * request whose two listeners both close that dialog. A non-null answer writes its verification
 * state into AppConfig and closes the screen. Errors are passed to Helper.processVolleyErrorMsg.
 * The tag lets cancelVolleyRequest drop the request when BaseActivity invokes it.
 */
package cn.prilalin.driver.ui.credit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.ResponseEntry;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证: submits the real name and the 18-character id number and keeps the verification
 * state the server answers in AppConfig.verification.
 */
public class CertificationActivity extends BaseActivity {
    /**
     * The queued submit and cancelVolleyRequest share this tag, so a cancel reaches the request
     * made here.
     */
    public static final String TAG = LogHelper.makeLogTag(CertificationActivity.class);

    private EditText etName;
    private EditText etIdcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        setupToolbar();
        setToolbarTitle("实名认证");

        etName = (EditText) findViewById(R.id.et_name);
        etIdcard = (EditText) findViewById(R.id.et_idcard);
    }

    /**
     * The checks run in order and return at the first failure, so one tap marks at most one field.
     * Both values are trimmed first, so a name made only of spaces counts as empty.
     */
    public void onSubmit(View view) {
        String name = etName.getText().toString().trim();
        String idcard = etIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            etName.setError("请输入真实姓名");
            etName.requestFocus();
            return;
        }
        // Only the length is checked. An empty value gets the prompt to enter a number, and any
        // other wrong length, such as 17 characters, gets the 18-digit message.
        if (idcard.length() != 18) {
            etIdcard.setError(idcard.isEmpty() ? "请输入身份证号码" : "身份证号码应为18位");
            etIdcard.requestFocus();
            return;
        }

        showProgress(true, null, "正在提交...");
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idcard", idcard);
        GsonRequest<ResponseEntry> myReq = new GsonRequest<>(Request.Method.PUT,
                AppConfig.api_url + "users/certification?XDEBUG_SESSION_START=PHPSTORM",
                ResponseEntry.class,
                params,
                new Response.Listener<ResponseEntry>() {
                    @Override
                    public void onResponse(ResponseEntry response) {
                        showProgress(false, null, null);
                        // A null answer hides the progress dialog but keeps the screen open
                        // without a message, so the user can submit again.
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // The value is stored before finish(), so code that reads AppConfig
                            // after this screen closes sees the state the server reported.
                            AppConfig.verification = response.getVerification();
                            Toast.makeText(CertificationActivity.this, "认证信息已提交，请等待审核", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        Helper.processVolleyErrorMsg(CertificationActivity.this, error);
                    }
                }
        );

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    /**
     * This screen has no list to refresh, so there is nothing to switch on or off.
     */
    @Override
    protected void setRefreshEnabled(boolean enabled) {
    }

    /**
     * Cancels any submit still pending under TAG when BaseActivity calls this.
     */
    @Override
    protected void cancelVolleyRequest(RequestQueue requestQueue) {
        requestQueue.cancelAll(TAG);
    }
}
