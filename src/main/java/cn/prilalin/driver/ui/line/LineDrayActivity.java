/*
 * Shows one line route to a driver: order number, route, current stop, departure time, up to four
 * stops, vehicle and driver photos, and twelve seats marked free, loaded or the user's own.
 * onCreate reads the route from the intent, paints it, draws a first seat grid from the route's
 * mask and requests driver and stops. onResume requests the current seat masks each time the
 * screen shows. Each Volley answer is stored in a field and drawn by an update method, and seat
 * clicks act only after both masks and stops arrive.
 */
package cn.prilalin.driver.ui.line;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.prilalin.driver.R;
import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.helper.Helper;
import cn.prilalin.driver.helper.LogHelper;
import cn.prilalin.driver.model.line.LineDriverItem;
import cn.prilalin.driver.model.line.LineRouteItem;
import cn.prilalin.driver.model.line.LineSeatbit;
import cn.prilalin.driver.model.line.LineStops;
import cn.prilalin.driver.network.GsonRequest;
import cn.prilalin.driver.ui.common.BaseActivity;
import cn.prilalin.driver.ui.common.NetworkImageActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.Locale;

public class LineDrayActivity extends BaseActivity {
    /**
     * Serves both as the log tag and as the Volley request tag. It is static, so cancelAll(TAG)
     * drops requests from every instance of this activity, not just the current one.
     */
    private static String TAG = LogHelper.makeLogTag(LineDrayActivity.class);
    /**
     * Seat views come in triples for indexes 0 to 11: an icon, a label and the clickable
     * container. updateLineSeat writes icon and label by index, and onLineDraySeatClick maps a
     * container id back to the same index.
     */
    @Bind(R.id.iv0)
    ImageView iv0;
    @Bind(R.id.tv0)
    TextView tv0;
    @Bind(R.id.rl_seat0)
    RelativeLayout rlSeat0;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.rl_seat1)
    RelativeLayout rlSeat1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.rl_seat2)
    RelativeLayout rlSeat2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.rl_seat3)
    RelativeLayout rlSeat3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.rl_seat4)
    RelativeLayout rlSeat4;
    @Bind(R.id.iv5)
    ImageView iv5;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.rl_seat5)
    RelativeLayout rlSeat5;
    @Bind(R.id.iv6)
    ImageView iv6;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.rl_seat6)
    RelativeLayout rlSeat6;
    @Bind(R.id.iv7)
    ImageView iv7;
    @Bind(R.id.tv7)
    TextView tv7;
    @Bind(R.id.rl_seat7)
    RelativeLayout rlSeat7;
    @Bind(R.id.iv8)
    ImageView iv8;
    @Bind(R.id.tv8)
    TextView tv8;
    @Bind(R.id.rl_seat8)
    RelativeLayout rlSeat8;
    @Bind(R.id.iv9)
    ImageView iv9;
    @Bind(R.id.tv9)
    TextView tv9;
    @Bind(R.id.rl_seat9)
    RelativeLayout rlSeat9;
    @Bind(R.id.iv10)
    ImageView iv10;
    @Bind(R.id.tv10)
    TextView tv10;
    @Bind(R.id.rl_seat10)
    RelativeLayout rlSeat10;
    @Bind(R.id.iv11)
    ImageView iv11;
    @Bind(R.id.tv11)
    TextView tv11;
    @Bind(R.id.rl_seat11)
    RelativeLayout rlSeat11;
    @Bind(R.id.tv_orderno)
    TextView tvOrderno;
    @Bind(R.id.tv_line)
    TextView tvLine;
    @Bind(R.id.tv_station)
    TextView tvStation;
    @Bind(R.id.tv_sendtime)
    TextView tvSendtime;
    @Bind(R.id.tv_arrivaltime)
    TextView tvArrivaltime;
    /**
     * tvTime0 to tvTime3 can show at most the first four stops. updateLineStop makes each one
     * visible only when a stop exists at that index.
     */
    @Bind(R.id.tv_time0)
    TextView tvTime0;
    @Bind(R.id.tv_time1)
    TextView tvTime1;
    @Bind(R.id.tv_time2)
    TextView tvTime2;
    @Bind(R.id.tv_time3)
    TextView tvTime3;
    @Bind(R.id.tv_plateno)
    TextView tvPlateno;
    @Bind(R.id.tv_driver)
    TextView tvDriver;
    /**
     * Declared as NetworkImageView so updateLineDriver can load photos by URL through Volley's
     * ImageLoader.
     */
    @Bind(R.id.iv_driver)
    NetworkImageView ivDriver;
    @Bind(R.id.tv_car)
    TextView tvCar;
    @Bind(R.id.iv_car)
    NetworkImageView ivCar;

    /**
     * Read from the "lineroute" extra in onCreate and used by every request URL.
     * getParcelableExtra returns null when the extra is absent, so the launching intent must carry
     * it or onCreate fails on its first use.
     */
    private LineRouteItem lineroute;
    /**
     * These three stay null until the matching request answers with a non-null body. This is why
     * onLineDraySeatClick checks lineSeatbit and lineStops first.
     */
    private LineDriverItem lineDriver;
    private LineStops lineStops;
    private LineSeatbit lineSeatbit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_dray);
        // Must come after setContentView so the views exist to be bound; every later step here
        // writes to bound fields.
        ButterKnife.bind(this);
        setupToolbar();

        lineroute = getIntent().getParcelableExtra("lineroute");

        updateLineRoute();
        // The first grid uses the seat mask carried by the route and 0 for the user's mask, so no
        // seat shows as the user's until getLineSeatbit answers.
        updateLineSeat(lineroute.getSeatbit(), 0);
        // Driver and stops are fetched once per creation. The seat masks are fetched in onResume,
        // which runs after onCreate, so only the seats refresh when the user returns from an order
        // screen.
        getLineDriver();
        getLineStops();
    }
    private void updateLineRoute() {
        tvOrderno.setText(lineroute.getSn());
        tvLine.setText(String.format(Locale.CHINA, "线路: %s", lineroute.getRoute()));
        tvStation.setText(String.format(Locale.CHINA, "当前站点: %s", lineroute.getStart()));
        // substring(0,16) keeps the first 16 characters of the start time. A string shorter than
        // 16 characters makes it throw StringIndexOutOfBoundsException.
        tvSendtime.setText(String.format(Locale.CHINA, "发车时间: %s", lineroute.getStarttime().substring(0,16)));
    }
    private void updateLineStop(){
        // Each index below 4 fills the text view of the same number. Index 4 and beyond match no
        // branch and are not shown. Time views with no stop keep the visibility the layout gives
        // them.
        for (int i = 0;i<lineStops.getLinestops().size();i++){
            if (i == 0){
                // The label is the stop name, a line break, then the first 16 characters of the
                // arrival time, with the same length requirement as the departure time.
                tvTime0.setText(String.format(Locale.CHINA, "%s\n%s", lineStops.getLinestops().get(i).getStop(), lineStops.getLinestops().get(i).getArrivaltime().substring(0,16)));
                tvTime0.setVisibility(View.VISIBLE);
            }else if(i == 1){
                tvTime1.setText(String.format(Locale.CHINA, "%s\n%s", lineStops.getLinestops().get(i).getStop(), lineStops.getLinestops().get(i).getArrivaltime().substring(0,16)));
                tvTime1.setVisibility(View.VISIBLE);
            }else if(i == 2){
                tvTime2.setText(String.format(Locale.CHINA, "%s\n%s", lineStops.getLinestops().get(i).getStop(), lineStops.getLinestops().get(i).getArrivaltime().substring(0,16)));
                tvTime2.setVisibility(View.VISIBLE);
            }else if(i == 3){
                tvTime3.setText(String.format(Locale.CHINA, "%s\n%s", lineStops.getLinestops().get(i).getStop(), lineStops.getLinestops().get(i).getArrivaltime().substring(0,16)));
                tvTime3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Seat i (0 to 11) is read from bit 1<<i of each mask, and bits above 2048 are ignored.
     * myseatbit wins over seatbit, so a seat set in both shows as the user's. For example, seatbit
     * 5 (binary 101) with myseatbit 4 shows seat 0 loaded, seat 1 empty and seat 2 as the user's.
     */
    private void updateLineSeat(int seatbit,int myseatbit){
        // Seat 0 tests mask 1, and each later block doubles the mask, up to 2048 for seat 11. The
        // labels written here are exactly what onLineDraySeatClick compares against, so a changed
        // string must be changed there too.
        if((myseatbit& 1) != 0){
            tv0.setText("我的");
            iv0.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&1) == 0){
            tv0.setText("空位");
            iv0.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv0.setText("已配载");
            iv0.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 2) != 0){
            tv1.setText("我的");
            iv1.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&2) == 0){
            tv1.setText("空位");
            iv1.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv1.setText("已配载");
            iv1.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 4) != 0){
            tv2.setText("我的");
            iv2.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&4) == 0){
            tv2.setText("空位");
            iv2.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv2.setText("已配载");
            iv2.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 8) != 0){
            tv3.setText("我的");
            iv3.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&8) == 0){
            tv3.setText("空位");
            iv3.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv3.setText("已配载");
            iv3.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 16) != 0){
            tv4.setText("我的");
            iv4.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&16) == 0){
            tv4.setText("空位");
            iv4.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv4.setText("已配载");
            iv4.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 32) != 0){
            tv5.setText("我的");
            iv5.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&32) == 0){
            tv5.setText("空位");
            iv5.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv5.setText("已配载");
            iv5.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 64) != 0){
            tv6.setText("我的");
            iv6.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&64) == 0){
            tv6.setText("空位");
            iv6.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv6.setText("已配载");
            iv6.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 128) != 0){
            tv7.setText("我的");
            iv7.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&128) == 0){
            tv7.setText("空位");
            iv7.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv7.setText("已配载");
            iv7.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 256) != 0){
            tv8.setText("我的");
            iv8.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&256) == 0){
            tv8.setText("空位");
            iv8.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv8.setText("已配载");
            iv8.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 512) != 0){
            tv9.setText("我的");
            iv9.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&512) == 0){
            tv9.setText("空位");
            iv9.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv9.setText("已配载");
            iv9.setImageResource(R.drawable.ic_linecar_cargo);
        }
        if((myseatbit & 1024) != 0){
            tv10.setText("我的");
            iv10.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&1024) == 0){
            tv10.setText("空位");
            iv10.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv10.setText("已配载");
            iv10.setImageResource(R.drawable.ic_linecar_cargo);
        }
        // The last seat uses 2048, bit 11. Any higher bit in either mask has no view and is
        // dropped.
        if((myseatbit & 2048) != 0){
            tv11.setText("我的");
            iv11.setImageResource(R.drawable.ic_linecar_selected);
        } else if((seatbit&2048) == 0){
            tv11.setText("空位");
            iv11.setImageResource(R.drawable.ic_linecar_empty);
        }else {
            tv11.setText("已配载");
            iv11.setImageResource(R.drawable.ic_linecar_cargo);
        }
    }

    /**
     * Both photos load through the loader held by the shared Volley singleton.
     */
    private void updateLineDriver(){
        ImageLoader mImageLoader = VolleySingleton.getInstance(this).getImageLoader();
        // The plate text is written only when the response has a vehicle; otherwise tvPlateno
        // keeps its layout text.
        if(lineDriver.getDray()!= null){
            tvPlateno.setText(String.format(Locale.CHINA,"车牌号: %s",lineDriver.getDray().getPlateNumber()));
        }

        // Every link from the vehicle down to the thumbnail must be non-null before the image is
        // loaded and the click is attached. If any is missing, ivCar stays as the layout set it
        // and has no click handler.
        if(lineDriver.getDray()!= null && lineDriver.getDray().getLicensePhoto()!= null && lineDriver.getDray().getLicensePhoto().getThumbnail()!= null){
            String thumbnail = lineDriver.getDray().getLicensePhoto().getThumbnail();
            ivCar.setImageUrl(thumbnail, mImageLoader);

            // The view shows only the thumbnail. The full url is captured here so a tap opens it
            // in NetworkImageActivity under the "url" extra.
            final String url = lineDriver.getDray().getLicensePhoto().getUrl();
            ivCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(LineDrayActivity.this, NetworkImageActivity.class);
                    it.putExtra("url", url);
                    startActivity(it);
                }
            });
        }
        // Same pattern for the driver's own license photo, which does not depend on the vehicle
        // being present.
        if(lineDriver.getLicensePhoto()!= null && lineDriver.getLicensePhoto().getThumbnail()!= null){
            String thumbnail = lineDriver.getLicensePhoto().getThumbnail();
            ivDriver.setImageUrl(thumbnail, mImageLoader);

            final String url = lineDriver.getLicensePhoto().getUrl();
            ivDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(LineDrayActivity.this, NetworkImageActivity.class);
                    it.putExtra("url", url);
                    startActivity(it);
                }
            });
        }
    }

    /**
     * Resolves a tapped seat container to an index and a state, then either opens a new order,
     * shows the seat is taken, or opens the user's order. Nothing happens beyond a wait message
     * until both lineSeatbit and lineStops have arrived; lineDriver is not needed.
     */
    public void onLineDraySeatClick(View view){
        int clickseat = 0;
        // Starts at -1, so a view whose id matches no seat case goes to the default branch below
        // and shows the taken message.
        int seattype = -1;
        if(lineSeatbit != null && lineStops != null){
            switch (view.getId()) {
                case R.id.rl_seat0:
                    clickseat = 0;
                    // The state is read back from the label that updateLineSeat wrote, not from
                    // the masks. 空位 gives 0, 已配载 gives 1, and anything else, which in practice is
                    // 我的, gives 2.
                    if(tv0.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv0.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat1:
                    clickseat = 1;
                    if(tv1.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv1.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat2:
                    clickseat = 2;
                    if(tv2.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv2.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat3:
                    clickseat = 3;
                    if(tv3.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv3.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat4:
                    clickseat = 4;
                    if(tv4.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv4.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat5:
                    clickseat = 5;
                    if(tv5.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv5.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat6:
                    clickseat = 6;
                    if(tv6.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv6.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat7:
                    clickseat = 7;
                    if(tv7.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv7.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat8:
                    clickseat = 8;
                    if(tv8.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv8.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat9:
                    clickseat = 9;
                    if(tv9.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv9.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat10:
                    clickseat = 10;
                    if(tv10.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv10.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
                case R.id.rl_seat11:
                    clickseat = 11;
                    if(tv11.getText().toString().equals("空位")){
                        seattype = 0;
                    }else if(tv11.getText().toString().equals("已配载")){
                        seattype = 1;
                    }else {
                        seattype = 2;
                    }
                    break;
            }

            // 0 is a free seat, 1 is taken by someone else, and 2 is the user's own. For example,
            // seatbit 1 with myseatbit 0 labels seat 0 as 已配载, so tapping it reaches case 1.
            switch (seattype) {
                case 0:
                    // When the current stop already equals the destination, no new order is
                    // allowed, so the free-seat tap only shows a message.
                    if(lineroute.getStart().equals(lineroute.getDestination())){
                        Toast.makeText(LineDrayActivity.this,"板车即将到达目的地, 无法下单",Toast.LENGTH_SHORT).show();
                    }else {
                        Intent it = new Intent(LineDrayActivity.this, AddLineorderActivity.class);
                        it.putExtra("origin", lineroute.getStart());
                        Bundle bundle = new Bundle();
                        // The stops go in a Bundle as a Parcelable, so the order screen receives
                        // the same list loaded here, along with the origin, seat index and route
                        // id.
                        bundle.putParcelable("lineStops", lineStops);
                        it.putExtras(bundle);
                        it.putExtra("seat", clickseat);
                        it.putExtra("routeid", lineroute.getId());
                        startActivity(it);
                    }
                    break;
                case 1: //被选
                    Toast.makeText(LineDrayActivity.this,"该车位已配载，请选择其它车位",Toast.LENGTH_SHORT).show();
                    break;
                case 2://我的订单
                    // For the user's own seat, only the seat index and route id are passed; the
                    // next screen works from these.
                    Intent it = new Intent(LineDrayActivity.this, LineOrderLocationActivity.class);
                    it.putExtra("clickseat", clickseat);
                    it.putExtra("routeid", lineroute.getId());
                    startActivity(it);
                    break;
                // Reached only when seattype is still -1, meaning the view id matched no seat.
                default: //已配载或其它状态
                    Toast.makeText(LineDrayActivity.this,"该车位已配载，请选择其它车位",Toast.LENGTH_SHORT).show();
                    break;
            }
        }else {
            Toast.makeText(LineDrayActivity.this,"数据正在加载, 请您稍等...",Toast.LENGTH_SHORT).show();
        }
    }

    private void getLineStops(){
        // The stops URL combines the route id in the path with the route's start id as a query
        // parameter.
        String suffix = String.format("lineroutes/%s/stops?XDEBUG_SESSION_START=PHPSTORM",lineroute.getId())+"&start_id="+lineroute.getStartId();
        String url = AppConfig.api_url + suffix;
        GsonRequest<LineStops> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                LineStops.class,
                null,
                new Response.Listener<LineStops>() {
                    @Override
                    public void onResponse(LineStops response) {
                        if (response == null){ //response为空
                            LogHelper.i(TAG,"response为空");
                        }else {
                            // An empty list is still stored, which is enough to unlock seat
                            // clicks, but no stop view is changed because updateLineStop is
                            // skipped.
                            lineStops = response;
                            if(lineStops.getLinestops().size() > 0){
                                updateLineStop();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors go to the shared helper, and the field stays null, so seat clicks
                        // keep showing the wait message.
                        Helper.processVolleyErrorMsg(LineDrayActivity.this, error);
                    }
                });
        // Set the tag on the request.
        myReq.setTag(TAG);
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    private void getLineDriver(){
        String suffix = String.format("lineroutes/%s/driver?XDEBUG_SESSION_START=PHPSTORM",lineroute.getId());
        String url = AppConfig.api_url + suffix;
        GsonRequest<LineDriverItem> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                LineDriverItem.class,
                null,
                new Response.Listener<LineDriverItem>() {
                    @Override
                    public void onResponse(LineDriverItem response) {
                        if (response == null){ //response为空
                            LogHelper.i(TAG,"response为空");
                        }else {
                            lineDriver = response;
                            // A stored response is drawn at once. A null body is only logged, so
                            // lineDriver stays null and the photos and plate stay as the layout
                            // set them.
                            updateLineDriver();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.processVolleyErrorMsg(LineDrayActivity.this, error);
                    }
                });
        // Set the tag on the request.
        myReq.setTag(TAG);
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    private void getLineSeatbit(){
        // Same route id path as the other requests, ending in seatbit; the answer supplies both
        // the seat mask and the user's own mask.
        String suffix = String.format("lineroutes/%s/seatbit?XDEBUG_SESSION_START=PHPSTORM",lineroute.getId());
        String url = AppConfig.api_url + suffix;
        GsonRequest<LineSeatbit> myReq = new GsonRequest<>(Request.Method.GET,
                url,
                LineSeatbit.class,
                null,
                new Response.Listener<LineSeatbit>() {
                    @Override
                    public void onResponse(LineSeatbit response) {
                        if (response == null){ //response为空
                            LogHelper.i(TAG,"response为空");
                        }else {
                            lineSeatbit = response;
                            // Replaces the first grid drawn in onCreate. This is the only call
                            // that passes a non-zero user mask, so the 我的 state appears only after
                            // this answer.
                            updateLineSeat(lineSeatbit.getSeatbit(), lineSeatbit.getMyseatbit());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Helper.processVolleyErrorMsg(LineDrayActivity.this, error);
                    }
                });
        // Set the tag on the request.
        myReq.setTag(TAG);
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(this).addToRequestQueue(myReq);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen re-fetches the masks and redraws the
        // seats.
        getLineSeatbit();
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {

    }

    @Override
    public void cancelVolleyRequest(RequestQueue requestQueue) {
        // Cancels every queued request tagged with TAG, which covers the driver, stops and
        // seat-mask requests this class sends.
        requestQueue.cancelAll(TAG);
    }
}
