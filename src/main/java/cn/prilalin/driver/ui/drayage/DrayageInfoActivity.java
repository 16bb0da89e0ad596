/*
 * Shows the details of one drayage order, which arrives as the Parcelable extra "order". The
 * "from" extra decides how the submit button is labelled. The button either opens a pass/fail
 * vehicle-check sheet, which sends a verify request, or sends a finish request. The options menu
 * offers cancel while the status is below 51. Each request goes out as a PUT whose URL has the
 * order id inserted, and a response closes the activity. All requests are tagged with TAG so
 * cancelVolleyRequest can drop them.
 */
package cn.prilalin.driver.ui.drayage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DrayageInfoActivity extends BaseActivity {
    public static final String TAG = LogHelper.makeLogTag(DrayageInfoActivity.class);

    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvStar)
    TextView tvStar;
    @Bind(R.id.tvEnd)
    TextView tvEnd;
    @Bind(R.id.tvTotal)
    TextView tvTotal;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.tvDate)
    TextView tvDate;
    @Bind(R.id.btn_submit)
    Button btSub;
    @Bind(R.id.stub_location)
    ViewStub stubLocation;

    /**
     * Read from the intent in onCreate. init dereferences it directly, and the menu code checks it
     * for null.
     */
    ExpressItem order;

    /**
     * These values record which screen opened this one. In this class only FROM_MARKET and
     * FROM_DORDER change the button.
     */
    public static final int FROM_CPENDING = 1;
    public static final int FROM_CTRANSPORTING = 2;
    public static final int FROM_CHISTORY = 3;
    public static final int FROM_MARKET=4;
    public static final int FROM_DORDER=5;
    public static final int FROM_DHISTORY=6;
    /**
     * Used when the intent has no "from" extra.
     */
    int from=FROM_MARKET;
    private BottomSheetDialog mBottomSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order=getIntent().getParcelableExtra("order");

        setContentView(R.layout.activity_drayage_info);
        setupToolbar();
        // Bind after setContentView so the view ids can be found.
        ButterKnife.bind(this);

        from=getIntent().getIntExtra("from",FROM_MARKET);

        // init runs after from is read, because its switch depends on it.
        init();
    }

    private void init(){
        setToolbarTitle(order.getOrder_no());

        tvOrderNo.setText(order.getOrder_no());
        // Keeps the first ten characters of the send time. A shorter string throws.
        tvDate.setText(order.getSendtime().substring(0,10));
        tvStatus.setText(OrderStatus.getDesc(order.getStatus()));
        tvName.setText(order.getReceiver_name());
        tvPhone.setText(order.getReceiver_phone());
        tvEnd.setText(order.getDestination());
        tvStar.setText(order.getOrigin());
        // Formats the charge with two decimals, so 12.5 is shown as "12.50元".
        tvTotal.setText(String.format(Locale.CHINA,"%.2f元",order.getCharge()));

        // Making the stub visible inflates its layout. The two findViewById calls below depend on
        // that to find the insurance and location rows.
        if(order.getStatus() == 51){
            stubLocation.setVisibility(View.VISIBLE);

            LinearLayout llInsurance = (LinearLayout) findViewById(R.id.ll_insurance);
            LinearLayout llLocation = (LinearLayout) findViewById(R.id.ll_location);
            llInsurance.setVisibility(View.GONE);
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DrayageInfoActivity.this, CarLocationActivity.class);
                    intent.putExtra("id",order.getId());
                    intent.putExtra("type", CarLocationActivity.TYPE_DRAYAGE);
                    startActivity(intent);
                }
            });
        }

        // The sheet is built once per activity. Success sends "1", fail sends "0" and cancel just
        // dismisses it.
        mBottomSheetDialog=new BottomSheetDialog(this);
        View sheetView =getLayoutInflater().inflate(R.layout.sheet_verify, null);
        mBottomSheetDialog.setContentView(sheetView);
        LinearLayout success= (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_sheet_success);
        LinearLayout fail= (LinearLayout) mBottomSheetDialog.findViewById(R.id.ll_sheet_fail);
        RelativeLayout cancle= (RelativeLayout) mBottomSheetDialog.findViewById(R.id.ll_sheet_cancel);
        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify("1");
            }
        });
        fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verify("0");
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        // For FROM_MARKET only the label changes. For FROM_DORDER the button is shown, and status
        // 2 selects the vehicle check while any other status selects finish. Other values leave
        // the button as the layout defines it.
        switch (from){
            case FROM_MARKET:
                btSub.setText("我要接单");
                break;
            case FROM_DORDER:
                btSub.setVisibility(View.VISIBLE);
                if (2==order.getStatus()){
                    btSub.setText("验车提车");
                }else {
                    btSub.setText("运输完成");
                }
                break;
        }

        btSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the label text set above, so the labels and these comparisons must
                // match. The market label matches neither branch.
                if(btSub.getText().equals("验车提车"))
                    mBottomSheetDialog.show();
                else if (btSub.getText().equals("运输完成")){
                    accept(2);
                }
            }
        });
    }

    /**
     * action 1 cancels the order and action 2 finishes it. Any other value logs and returns
     * without sending a request.
     */
    private void accept(final int action){
        String url;
        if(action==1)
        {//取消订单
            // String.replace swaps every "/" in the configured path for "/id/". A path "x/y" with
            // id 7 becomes "x/7/y".
            url=AppConfig.api_url+ApiConfig.DRAYAGE_CANCEL_URL.replace("/",
                    "/"+ order.getId()+ "/");
        }else if (action ==2){
            url=AppConfig.api_url+ApiConfig.DRAYAGE_FINISH_URL.replace("/",
                    "/"+ order.getId()+ "/");
        }else {
            LogHelper.e(TAG,"invilid accept");
            return;
        }

        // The progress indicator is hidden again in both callbacks.
        showProgress(true,null,"正在提交...");
        GsonRequest<ResponseEntry> myReq = new GsonRequest<>(Request.Method.PUT, url,
                ResponseEntry.class, null, new Response.Listener<ResponseEntry>() {
            @Override
            public void onResponse(ResponseEntry response) {
                showProgress(false,null,null);

                // A status code of 0 shows the success toast, and anything else shows the server's
                // message. The activity finishes on every parsed response but stays open on a
                // network error.
                if (response.getStatusCode()==0){
                    if (action==1)
                        Toast.makeText(DrayageInfoActivity.this,"订单已取消",Toast.LENGTH_LONG).show();
                    else if (action==2)
                        Toast.makeText(DrayageInfoActivity.this,"订单已完成",Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(DrayageInfoActivity.this,response.getMessage(),Toast.LENGTH_LONG).show();
                }

                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false,null,null);
                Helper.processVolleyErrorMsg(DrayageInfoActivity.this,error);
            }
        });

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    private void verify(String value){
        // The URL is built the same way as in accept. The "result" parameter carries "1" for a
        // passed check or "0" for a failed one.
        String url=AppConfig.api_url+ApiConfig.DRAYAGE_VERIFY_URL.replace("/",
                "/"+ order.getId()+ "/");
        showProgress(true,null,"正在提交...");

        Map<String,String> params=new HashMap<>();
        params.put("result",value);
        GsonRequest<ExpressItem> myReq = new GsonRequest<>(Request.Method.PUT, url,
                ExpressItem.class, params, new Response.Listener<ExpressItem>() {
            @Override
            public void onResponse(ExpressItem response) {
                showProgress(false,null,null);
                mBottomSheetDialog.dismiss();
                // The returned order is not used. Success closes the sheet and the activity.
                finish();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showProgress(false,null,null);
                // Shows the raw error message first, then passes the error to the shared handler.
                Toast.makeText(DrayageInfoActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
                Helper.processVolleyErrorMsg(DrayageInfoActivity.this,error);
            }
        });

        myReq.setTag(TAG);
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    @Override
    protected void setRefreshEnabled(boolean enabled){
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_order_cancel,menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cancel is offered only when an order is loaded and its status is below 51.
        if (order!=null&&order.getStatus()<51){
            menu.findItem(R.id.action_cancel).setVisible(true);
        }else {
            menu.findItem(R.id.action_cancel).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle=true;

        if(item.getItemId() == R.id.action_cancel)
        {
            // Asks for confirmation first. Only the positive button calls accept(1).
            AlertDialog dlg = new AlertDialog.Builder(this)
                    .setTitle("取消订单")
                    .setMessage("该操作无法恢复，确定要取消订单？")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    accept(1);

                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    /* User clicked Cancel */
                                    dialog.dismiss();
                                }
                            })
                    .create();

            dlg.show();
        }
        else
            isHandle= super.onOptionsItemSelected(item);

        // Returns true for the cancel item and the superclass result for every other item.
        return isHandle;
    }

    @Override
    protected void cancelVolleyRequest(RequestQueue queue) {
        // Drops every pending request that carries this activity's TAG.
        queue.cancelAll(TAG);
    }
}
