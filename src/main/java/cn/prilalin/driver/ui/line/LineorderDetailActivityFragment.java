/*
 * Shows one line order to the driver, found either from an order already held or by route id and
 * seat number from the server. onActivityCreated starts the load, and the response is stored in
 * order before updateUI fills the bound views. For statuses 51 to 56 updateUI also requests GPS
 * points into gpses and inflates the location stub, whose rows open the map or the insurance
 * document. The options menu offers cancel only while the status is below 51. Each Volley request
 * carries TAG so cancelVolleyRequest can drop them all together.
 */
package cn.prilalin.driver.ui.line;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import cn.prilalin.driver.model.line.LineOrderItem;
import cn.prilalin.driver.model.line.LocationGps;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.carowner.CarPhotoActivity;
import cn.prilalin.driver.ui.common.BaseFragment;
import cn.prilalin.driver.ui.common.InsuranceActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Locale;

public class LineorderDetailActivityFragment extends BaseFragment {

    /**
     * Used both as the log tag and as the Volley request tag, so cancelVolleyRequest(queue) drops
     * the cancel, GPS and order requests in one call.
     */
    private static String TAG = LogHelper.makeLogTag(LineorderDetailActivityFragment.class);

    @Bind(R.id.tv_orderno)
    TextView tvOrderno;
    @Bind(R.id.ll_orderno)
    LinearLayout llOrderno;
    @Bind(R.id.tv_route)
    TextView tvRoute;
    @Bind(R.id.ll_route)
    LinearLayout llRoute;
    @Bind(R.id.tv_carinfo)
    TextView tvCarinfo;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.ll_carinfo)
    LinearLayout llCarinfo;
    @Bind(R.id.tv_arrivaltime)
    TextView tvArrivaltime;
    @Bind(R.id.ll_arrivaltime)
    LinearLayout llArrivaltime;
    @Bind(R.id.tv_charge)
    TextView tvCharge;
    @Bind(R.id.ll_charge)
    LinearLayout llCharge;
    @Bind(R.id.tv_insfee)
    TextView tvInsfee;
    @Bind(R.id.ll_insfee)
    LinearLayout llInsfee;
    @Bind(R.id.tv_totalcharge)
    TextView tvTotalcharge;
    @Bind(R.id.ll_totalcharge)
    LinearLayout llTotalcharge;
    @Bind(R.id.tv_refund)
    TextView tvRefund;
    @Bind(R.id.ll_refund)
    LinearLayout llRefund;
    @Bind(R.id.tv_ifIn)
    TextView tvIfIn;
    @Bind(R.id.tv_chargeType)
    TextView tvChargeType;

    /**
     * Kept after onCreateView so updateUI can find views that only exist once a ViewStub has
     * inflated, since ButterKnife bound only what was present at bind time.
     */
    View rootview;

    //根据不同的状态，显示不同的界面下部
    @Bind(R.id.stub_carphoto)
    ViewStub stubCarphoto;


    /**
     * Made visible in updateUI for statuses 51 to 56. Its inflated layout supplies ll_insurance,
     * ll_location, tv_insurance, tv_location and tv_pdf_desc, which the four fields below and
     * tvPdfDesc hold.
     */
    @Bind(R.id.stub_location)
    ViewStub stubLocation;
    private LinearLayout llInsurance;
    private LinearLayout llLocation;
    private TextView tvInsurance;
    private TextView tvLocation;
    private TextView tvPdfDesc;

    /**
     * Null until getOrderByID stores a response, unless it is set before onActivityCreated.
     * updateUI, cancelOrder, getGpses and the show methods all dereference it without a check.
     */
    LineOrderItem order;

    public LineorderDetailActivityFragment() {
    }

    /**
     * Both go straight into the lookup URL path. With a route of 3 and seat 2 the path is
     * lineroutes/3/order/2; left at the defaults it becomes lineroutes/-1/order/-1.
     */
    int clickseat = -1;
    int routeid = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound before setHasOptionsMenu, and rootview is kept for the
        // later stub lookups.
        rootview = inflater.inflate(R.layout.fragment_lineorder_detail, container, false);
        ButterKnife.bind(this, rootview);
        setHasOptionsMenu(true);
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An order already present is drawn directly. Otherwise a route id of exactly 0 skips the
        // fetch and leaves the screen empty, while any other value, including -1, fetches.
        if (this.order == null) {

            //线路id不为0时, 按线路和座位加载订单
            if (routeid != 0) {
                getOrderByID();
            }
        } else {
            updateUI();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        //状态小于51时可以取消
        if(order != null && order.getStatus() < 51){
            menu.findItem(R.id.action_cancel).setVisible(true);
        }
        else
        {
            menu.findItem(R.id.action_cancel).setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean ifHandled;

        // Returning true marks the cancel item as consumed; every other item is left to the
        // superclass.
        if (item.getItemId() == R.id.action_cancel) {
            //执行取消动作

            cancelOrder();
            ifHandled = true;
        }else {
            ifHandled = super.onOptionsItemSelected(item);
        }
        return ifHandled;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields. The stub-derived fields such as llInsurance are not cleared
        // here.
        ButterKnife.unbind(this);
    }

    private void cancelOrder() {
        // Sends a PUT for the current order, for example lineorders/12/cancel for id 12. A
        // non-null response closes the host activity, while a null one is only logged. It is
        // reached only from the menu, which is visible only when order is non-null.
        String url = AppConfig.api_url + String.format(Locale.CHINA,"lineorders/%d/cancel?XDEBUG_SESSION_START=PHPSTORM", this.order.getId());
        GsonRequest<LineOrderItem> myReq = new GsonRequest<LineOrderItem>(Request.Method.PUT,
                url,
                LineOrderItem.class,
                null,
                new Response.Listener<LineOrderItem>() {
                    @Override
                    public void onResponse(LineOrderItem response) {
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            getActivity().finish();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.processVolleyErrorMsg(getActivity(), error);
                    }
                });
        myReq.setTag(TAG);
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
    }

    //获取位置信息
    LocationGps[] gpses;
    private void getGpses() {
        // The points are kept, not drawn here. If a request fails or returns null, gpses keeps its
        // earlier value.
        String url = AppConfig.api_url + String.format(Locale.CHINA,"lineorders/%d/gpses?XDEBUG_SESSION_START=PHPSTORM", this.order.getId());
        GsonRequest<LocationGps[]> myReq = new GsonRequest<LocationGps[]>(Request.Method.GET,
                url,
                LocationGps[].class,
                null,
                new Response.Listener<LocationGps[]>() {
                    @Override
                    public void onResponse(LocationGps[] response) {
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {

                            gpses =  response;
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.processVolleyErrorMsg(getActivity(), error);
                    }
                });
        myReq.setTag(TAG);
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
    }

    //按线路id和座位加载订单
    private void getOrderByID() {
        // Every path hides the progress indicator again: both the success and the error listener
        // call showProgress(false, ...) first.
        showProgress(true, null, "正在加载...");

        String url = AppConfig.api_url + String.format(Locale.CHINA,"lineroutes/%d/order/%d?XDEBUG_SESSION_START=PHPSTORM", this.routeid, this.clickseat);
        GsonRequest<LineOrderItem> myReq = new GsonRequest<LineOrderItem>(Request.Method.GET,
                url,
                LineOrderItem.class,
                null,
                new Response.Listener<LineOrderItem>() {
                    @Override
                    public void onResponse(LineOrderItem response) {
                        showProgress(false, null, null);
                        if (response == null) {
                            LogHelper.i(TAG, "response为空");
                        } else {
                            // The order is stored before updateUI runs, because updateUI reads
                            // everything from the field.
                            order =  response;
                            updateUI();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showProgress(false, null, null);
                        Helper.processVolleyErrorMsg(getActivity(), error);
                    }
                });
        myReq.setTag(TAG);
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(myReq);
    }


    // 如果order有变化,则要刷新UI
    private void updateUI(){
        // Requires a non-null order and bound views, so it must run between onCreateView and
        // onDestroyView.
        int status = order.getStatus();
        tvOrderno.setText(order.getOrderNo());
        tvRoute.setText(order.getOrigin() + " — " + order.getDestination());
        tvCarinfo.setText(Helper.getCarTypeByid(getActivity(), order.getCarType()));
        // Keeps the first 16 characters. A value like yyyy-MM-dd HH:mm:ss is cut to the minute,
        // and a string shorter than 16 characters throws StringIndexOutOfBoundsException.
        tvArrivaltime.setText(order.getArrivaltime().substring(0, 16));
        tvStatus.setText(OrderStatus.getDesc(status));
        // %d needs an integer getter. A charge of 120 is shown as "120元".
        tvCharge.setText(String.format(Locale.CHINA, "%d元", order.getCharge()));
        tvInsfee.setText(String.format(Locale.CHINA, "%d元", order.getInsurance()));

        // Only an ifIns of 0 writes the not-bought label; any other value hides the label
        // entirely.
        if(order.getIfIns() == 0){
            tvIfIn.setText("未购买");
        }
        else{
            tvIfIn.setVisibility(View.GONE);
        }
        // The total is charge plus insurance, so 120 and 5 give "125元". The value is not read from
        // the order.
        tvTotalcharge.setText(String.format(Locale.CHINA, "%d元", order.getCharge() + order.getInsurance()));

        //如果付款方式是回付, 则不显示退款栏
        if(order.getChargeType() == 0){
            llRefund.setVisibility(View.GONE);
            tvChargeType.setText("回付");
        }
        else{
            llRefund.setVisibility(View.VISIBLE);
            tvChargeType.setText("到收运费");
            tvRefund.setText(String.format(Locale.CHINA, "%d元", order.getRefund()));
        }

        //获取GPS数据
        if (status >= 51 && status <= 56){
            getGpses();
        }

        if(status >= 51 && status <= 56)
        {
            stubLocation.setVisibility(View.VISIBLE);
        }

        //状态在51-56之间, 则让ViewStub可见, 然后设置车辆位置,并填充信息保单界面
        if(stubLocation.getVisibility() == View.VISIBLE)
        {
            // These ids live in the stub's layout. They can be found through rootview only after
            // the setVisibility call above has inflated it.
            llInsurance = (LinearLayout)rootview.findViewById(R.id.ll_insurance);
            llLocation = (LinearLayout)rootview.findViewById(R.id.ll_location);
            tvInsurance = (TextView)rootview.findViewById(R.id.tv_insurance);
            tvLocation = (TextView)rootview.findViewById(R.id.tv_location);
            //填充位置显示信息
            llLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLocation();
                }
            });

            llInsurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInsurance();
                }
            });

            // setOnClickListener makes a view clickable, so setClickable(false) has to come after
            // the listener above for an uninsured order to stay inert.
            if(order.getIfIns() == 0){
                tvInsurance.setText("未购买保险");
                llInsurance.setClickable(false);
                tvInsurance.setTextColor(getResources().getColor(R.color.gray_title));
            }
            else{
                //查看保险显示操作说明
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {
                    //填充文字
                    tvPdfDesc = (TextView) rootview.findViewById(R.id.tv_pdf_desc);
                    tvPdfDesc.setVisibility(View.VISIBLE);

                    //实现TextView中的链接
                    tvPdfDesc.setText(Html.fromHtml(getString(R.string.pdf_view_desc)));
                    tvPdfDesc.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

        }
    }

    //照片预览
    public void showCarPhoto(View view){
        // Passes only the order id; CarPhotoActivity loads the rest itself.
        Intent it = new Intent(getActivity(), CarPhotoActivity.class);
        it.putExtra("id", order.getId());
        startActivity(it);
    }

    //查看车辆位置状态, 直接调用直接判断是否有位置信息, 如果有,则打开地图, 否则提示信息, 没有数据
    public void showLocation(){
        // gpses is checked only for presence. The map activity receives the whole order as an
        // extra, which requires LineOrderItem to be Serializable or Parcelable.
        if(gpses != null && gpses.length > 0)
        {
            Intent it = new Intent(getActivity(), LineOrderLocationActivity.class);
            it.putExtra("order", order);
            startActivity(it);
        }
        else{
            Toast.makeText(getActivity(), "没有位置信息, 请您稍后再试。", Toast.LENGTH_LONG).show();
        }
    }

    //查看保险
    public void showInsurance (){
        // The file name is the order number plus ".pdf". fileurl points at the insshow endpoint
        // and is used only in the pre-LOLLIPOP branch.
        String filename = order.getOrderNo() + ".pdf";
        String fileurl = AppConfig.api_url + String.format(Locale.CHINA,"lineorders/%d/insshow?XDEBUG_SESSION_START=PHPSTORM", order.getId());
        Intent it;

        //API 21及以上在应用内显示保单, 否则交给外部程序打开
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // In-app viewing receives the file name and the separate insurance endpoint as
            // statusurl, not fileurl.
            it = new Intent(getActivity(), InsuranceActivity.class);
            it.putExtra("filename", filename);
            it.putExtra("statusurl", AppConfig.api_url + String.format(Locale.CHINA,"lineorders/%d/insurance?XDEBUG_SESSION_START=PHPSTORM", order.getId()));

        }else{
            // Older devices hand the insshow URL to whatever app handles ACTION_VIEW for it.
            it = new Intent(Intent.ACTION_VIEW, Uri.parse(fileurl));
        }

        startActivity(it);
    }

    @Override
    public void cancelVolleyRequest(RequestQueue queue) {
        // Cancels every request queued with TAG, which covers all three requests this fragment
        // sends.
        queue.cancelAll(TAG);
    }
}
