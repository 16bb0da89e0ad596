/*
 * Robolectric tests for line routes, seat choice and line orders, run against the base class's
 * test server, whose lineorders array the tests read and change. Screens are reached as a user
 * would reach them: a click starts an activity, and follow rebuilds the recorded intent through a
 * Parcel before building the next activity, so every extra must survive a parcel round trip.
 * Helpers measure and lay out RecyclerViews to get real row views, join TextView texts into one
 * pipe-separated string for compact assertions, and read or edit order records while holding the
 * server data's lock.
 */
package cn.prilalin.driver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.model.line.LineOrderItem;
import cn.prilalin.driver.ui.carowner.CMainActivity;
import cn.prilalin.driver.ui.carowner.CartypeSelectActivity;
import cn.prilalin.driver.ui.common.InsuranceActivity;
import cn.prilalin.driver.ui.common.NetworkImageActivity;
import cn.prilalin.driver.ui.credit.AddCreditOrderActivity;
import cn.prilalin.driver.ui.line.AddLineorderActivity;
import cn.prilalin.driver.ui.line.LineDrayActivity;
import cn.prilalin.driver.ui.line.LineOrderLocationActivity;
import cn.prilalin.driver.ui.line.LineRouteActivity;
import cn.prilalin.driver.ui.line.LineorderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Line routes, seats and line orders. Each started Intent goes through a Parcel before it starts its screen, as on Android, so
 * LineRouteItem, LineStops and LineOrderItem cross screens parcelled.
 */
public class LineTest extends AppTestBase {

    /** Tabs list my line orders, refresh reloads, a row opens its details, the FAB menu opens its screens. */
    @Test
    public void carOwnerOrdersListRefreshAndOpen() throws Exception {
        // Both tabs load in the background; the wait lasts until each tab shows one of its own
        // order numbers.
        CMainActivity a = launch(CMainActivity.class, null);
        RecyclerView running = list(a, 0), history = list(a, 1);
        waitFor(() -> texts(running).contains("ZX2025060100501") && texts(history).contains("ZX2025052800503"));
        // The first running row is 502 rather than 501, and its text must match exactly, including
        // the trailing newline.
        assertEquals("专线\nZX2025060100502\n运输中\n天津 — 上海\n运费: 1300元\n预计到达: 2025-06-02 08:00\n", texts(row(running, 0)));
        assertTrue(texts(row(history, 0)).contains("ZX2025052000504\n已完成"));
        assertTrue(texts(row(history, 1)).contains("ZX2025052800503\n已取消"));

        status(501, 102); // finished: a pull-to-refresh moves it to 历史
        ((SwipeRefreshLayout.OnRefreshListener) pagerFragment(a, 0)).onRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) pagerFragment(a, 1)).onRefresh();
        // Each tab's fragment is its own refresh listener. After both reload, 501 has left the
        // running tab (2 rows become 1) and joined history (2 rows become 3).
        waitFor(() -> running.getAdapter().getItemCount() == 1 && history.getAdapter().getItemCount() == 3);
        // The moved order shows as the third history row, marked 已完成.
        assertTrue(texts(row(history, 2)).contains("ZX2025060100501\n已完成"));

        // Clicking a row starts LineorderDetailActivity, which follow builds from the parcelled
        // intent.
        row(running, 0).performClick();
        LineorderDetailActivity detail = follow(LineorderDetailActivity.class).get();
        assertEquals("ZX2025060100502", text(detail, R.id.tv_orderno));

        // The FAB shows the ll_dray menu; it is tapped again before the second menu button.
        a.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_dray).getVisibility());
        a.findViewById(R.id.fab_dray).performClick();
        opened(LineRouteActivity.class);
        a.findViewById(R.id.fab).performClick();
        a.findViewById(R.id.fab_credit).performClick();
        opened(AddCreditOrderActivity.class);
    }

    /** Paging: of 62 running orders, scrolling loads page 2, asks for no page 3, and again after a refresh. */
    @Test
    public void lineOrderPagingStopsAtLastPage() throws Exception {
        // Adds 60 copies of order 501 (ids 601 to 660) under the server-data lock. With the two
        // running seed orders this makes 62: a full first page of 50 and a second page of 12.
        synchronized (server.data()) {
            JsonArray orders = server.data().getAsJsonArray("lineorders");
            JsonObject seed = order(501);
            for (int id = 601; id <= 660; id++) {
                JsonObject o = seed.deepCopy();
                o.addProperty("id", id);
                // The id is appended to ZX2025060100, which gives ZX2025060100601 and so on, the
                // same shape as the seed numbers.
                o.addProperty("order_no", "ZX2025060100" + id);
                orders.add(o);
            }
        }
        // Records the URL of every request event on the app's Volley queue, so the test can later
        // show that no page-3 request was sent.
        final List<String> urls = Collections.synchronizedList(new ArrayList<String>());
        RequestQueue queue = VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        RequestQueue.RequestEventListener listener = (request, event) -> urls.add(request.getUrl());
        queue.addRequestEventListener(listener);
        CMainActivity a = launch(CMainActivity.class, null);
        RecyclerView running = list(a, 0);
        // The first page holds 50 rows.
        waitFor(() -> running.getAdapter().getItemCount() == 50);
        // row measures and lays out the list first, so scrollBy has child views to move and
        // reaches the end.
        row(running, 0);
        running.scrollBy(0, 100000);
        // Reaching the end loads page 2 (12 more rows) and shows the 正在加载下一页... toast.
        waitFor(() -> running.getAdapter().getItemCount() == 62);
        assertEquals("正在加载下一页...", ShadowToast.getTextOfLatestToast());
        row(running, 0);
        running.scrollBy(0, 100000);
        assertEquals(2, ShadowToast.shownToastCount()); // page 3 was asked for ...
        // Idling the main looper lets anything the second scroll queued be dispatched before the
        // listener is removed.
        shadowOf(Looper.getMainLooper()).idle();
        queue.removeRequestEventListener(listener);
        assertFalse(String.valueOf(urls), urls.toString().contains("page=3")); // ... and not sent
        // The count stays at 62 because no further rows came in.
        assertEquals(62, running.getAdapter().getItemCount());
        ((SwipeRefreshLayout.OnRefreshListener) pagerFragment(a, 0)).onRefresh(); // page 1 again, then page 2
        // The refresh resets the list to page 1, and the same scroll loads page 2 again, so the
        // last-page state does not carry over a refresh.
        waitFor(() -> running.getAdapter().getItemCount() == 50);
        row(running, 0);
        running.scrollBy(0, 100000);
        waitFor(() -> running.getAdapter().getItemCount() == 62);
    }

    /** A route row opens its seat screen (stops, plate, photos); an empty seat opens the order form. */
    @Test
    public void lineRoutesOpenSeatScreen() throws Exception {
        // openDray returns only once the seats, stops and driver details are shown.
        LineDrayActivity d = openDray(0).get();
        // The seven TextViews are joined with |; tv_time0 and tv_time2 each hold a station and its
        // time on two lines.
        assertEquals("ZX202506010001|线路: 上海—南京—合肥—武汉|当前站点: 上海|发车时间: 2025-06-01 08:00|"
                + "南京\n2025-06-01 12:30|武汉\n2025-06-02 02:00|车牌号: 沪A·D8123", texts(d, R.id.tv_orderno,
                R.id.tv_line, R.id.tv_station, R.id.tv_sendtime, R.id.tv_time0, R.id.tv_time2, R.id.tv_plateno));

        ImageView car = (ImageView) d.findViewById(R.id.iv_car);
        // The car photo arrives over the network; the wait ends when the ImageView holds a
        // BitmapDrawable with a decoded bitmap.
        waitFor(() -> car.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) car.getDrawable()).getBitmap() != null);
        d.findViewById(R.id.iv_driver).performClick();
        // Tapping the driver image opens NetworkImageActivity with an image URL under api_url.
        assertEquals(AppConfig.api_url + "images/driver1_license.png", opened(NetworkImageActivity.class).getStringExtra("url"));

        // Seat 3 is empty, so it opens the order form. The origin is prefilled with the route's
        // first stop, and the spinner lists the three later stops, with 武汉 at index 2.
        d.findViewById(R.id.rl_seat3).performClick();
        AddLineorderActivity add = follow(AddLineorderActivity.class).get();
        assertEquals("上海", text(add, R.id.et_origin));
        Spinner sp = (Spinner) add.findViewById(R.id.sp_destinations);
        assertEquals(3, sp.getCount());
        assertEquals("武汉", sp.getItemAtPosition(2));
    }

    /** Seat masks: empty, taken, mine (mine wins over taken); a taken seat toasts, mine opens its location. */
    @Test
    public void seatMasksShowAndAct() throws Exception {
        LineDrayActivity d = openDray(0).get();
        assertEquals(2, order(501).get("seat").getAsInt()); // my live order: seat 2 is in both masks
        String want = "TTMETEEEEEEE"; // taken, mine, empty
        for (int i = 0; i < 12; i++) {
            // Each letter maps to index 0, 1 or 2 in the label and drawable arrays; for example,
            // seat 2's M gives 1, which means 我的 and ic_linecar_selected.
            int k = "TME".indexOf(want.charAt(i));
            // Seat views are found by name (tv0 to tv11, iv0 to iv11) through id, since the twelve
            // views are numbered only in their names.
            assertEquals("seat " + i, new String[]{"已配载", "我的", "空位"}[k], text(d, id(d, "tv" + i)));
            ImageView iv = (ImageView) d.findViewById(id(d, "iv" + i));
            // getCreatedFromResId reports which drawable resource the ImageView was given.
            assertEquals(new int[]{R.drawable.ic_linecar_cargo, R.drawable.ic_linecar_selected, R.drawable.ic_linecar_empty}[k],
                    shadowOf(iv.getDrawable()).getCreatedFromResId());
        }
        // Seat 1 is taken: clicking it shows a toast and starts nothing.
        d.findViewById(R.id.rl_seat1).performClick();
        assertEquals("该车位已配载，请选择其它车位", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // Seat 2 is the user's own, so it opens the order location with the seat number and route
        // id 1.
        d.findViewById(R.id.rl_seat2).performClick();
        Intent mine = opened(LineOrderLocationActivity.class);
        assertEquals(2, mine.getIntExtra("clickseat", -1));
        assertEquals(1, mine.getIntExtra("routeid", -1));
    }

    /** Car type, quotes, insurance, pay on arrival, submit; the server has the order, the seat shows 我的. */
    @Test
    public void placeLineOrder() throws Exception {
        // The controller is kept so the seat screen can be paused and resumed after the order is
        // placed.
        ActivityController<LineDrayActivity> dray = openDray(0);
        dray.get().findViewById(R.id.rl_seat3).performClick();
        AddLineorderActivity add = follow(AddLineorderActivity.class).get();
        ((Spinner) add.findViewById(R.id.sp_destinations)).setSelection(1); // 合肥
        pickCarType(add, 1); // SUV
        final TextView price = (TextView) add.findViewById(R.id.tv_price);
        // From 上海 to 合肥 as an SUV, the quote is 840.00 with no insurance yet.
        waitFor(() -> "运费840.00元, 保险费0元".equals(price.getText().toString()));

        add.findViewById(R.id.rb_buy).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_carPrice).getVisibility());
        // An insured car price of 200000 gives a premium of 600, so the total is 840 + 600 =
        // 1440.00.
        edit(add, R.id.et_carPrice, "200000");
        waitFor(() -> "运费840.00元, 保险费600元".equals(price.getText().toString()));
        assertEquals("总价: 1440.00元", text(add, R.id.tv_totalBill));
        // Choosing pay on arrival shows the refund row, prefilled with the total and no decimals.
        add.findViewById(R.id.rb_charge_arrive).performClick();
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_refund).getVisibility());
        assertEquals("1440", text(add, R.id.et_refund));

        edit(add, R.id.et_fetchAddr, "上海市嘉定区安亭镇墨玉路1号");
        edit(add, R.id.et_receiver_name, "王芳");
        edit(add, R.id.et_receiver_phone, "13912345678");
        add.findViewById(R.id.submit_button).performClick();
        waitFor(add::isFinishing);
        JsonObject o = order(516); // the next id after the seed's 515
        // fields gathers the stored values into one JsonArray so a single string compares them
        // all: route 1, seat 3, 合肥, car type 1, charge 840, insurance 600, charge type 1, refund
        // 1440 and the address.
        assertEquals("[1,3,\"合肥\",1,840,600,1,1440,\"上海市嘉定区安亭镇墨玉路1号\"]", String.valueOf(fields(o, "lineroute_id",
                "seat", "destination", "car_type", "charge", "insurance", "charge_type", "refund", "fetch_address")));

        dray.pause().resume(); // back on the seat screen
        // When resumed, the seat screen reloads and seat 3 turns to 我的.
        waitFor(() -> "我的".equals(text(dray.get(), R.id.tv3)));
    }

    /** Form mistakes, each flagged and nothing posted: no pickup address, insured price out of range, no pay-on-arrival amount. */
    @Test
    public void lineOrderFormFlagsMistakes() throws Exception {
        openDray(0).get().findViewById(R.id.rl_seat3).performClick();
        AddLineorderActivity add = follow(AddLineorderActivity.class).get();
        // Type 0 to the spinner's default first destination, 南京, is quoted at 500.00.
        pickCarType(add, 0);
        final TextView price = (TextView) add.findViewById(R.id.tv_price);
        waitFor(() -> "运费500.00元, 保险费0元".equals(price.getText().toString())); // 上海 → 南京
        edit(add, R.id.et_receiver_name, "王芳");
        edit(add, R.id.et_receiver_phone, "13912345678");
        add.findViewById(R.id.submit_button).performClick();
        // The missing pickup address is shown as the error_invalid_senderAddr string on that
        // field.
        assertEquals(add.getString(R.string.error_invalid_senderAddr), error(add, R.id.et_fetchAddr));

        edit(add, R.id.et_fetchAddr, "上海市嘉定区安亭镇墨玉路1号");
        add.findViewById(R.id.rb_buy).performClick();
        // A car price of 5000 is not accepted; the total drops to 0元 while it stays.
        edit(add, R.id.et_carPrice, "5000");
        assertEquals("总价: 0元", text(add, R.id.tv_totalBill));
        add.findViewById(R.id.submit_button).performClick();
        // Submitting then flags et_carPrice with the totalprice_hint string.
        assertEquals(add.getString(R.string.totalprice_hint), error(add, R.id.et_carPrice));

        edit(add, R.id.et_carPrice, "200000");
        add.findViewById(R.id.rb_charge_arrive).performClick();
        // An emptied pay-on-arrival amount is refused with 到收金额无效.
        edit(add, R.id.et_refund, "");
        add.findViewById(R.id.submit_button).performClick();
        assertEquals("到收金额无效", error(add, R.id.et_refund));
        // The array still holds nine orders, so none of the three submits posted anything.
        assertEquals(9, server.data().getAsJsonArray("lineorders").size());
    }

    /** The fields of a waiting order; cancel from the menu cancels it on the server and closes. */
    @Test
    public void lineOrderDetailCancels() throws Exception {
        CMainActivity a = launch(CMainActivity.class, null);
        LineorderDetailActivity d = openOrder(a, 0, "ZX2025060100501");
        // Order 501 is waiting: it reads 上海 — 合肥, 轿车, 待发车, a charge of 700 and 回付.
        assertEquals("上海 — 合肥|轿车|2025-06-01 17:00|待发车|700元|700元|回付", texts(d, R.id.tv_route,
                R.id.tv_carinfo, R.id.tv_arrivaltime, R.id.tv_status, R.id.tv_charge, R.id.tv_totalcharge, R.id.tv_chargeType));
        // A waiting order offers cancel and has no location entry.
        assertTrue(cancelItem(d).isVisible());
        assertNull(d.findViewById(R.id.ll_location));
        ((Toolbar) d.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_cancel, 0);
        // No dialog is confirmed after performIdentifierAction; the screen closes and the server
        // record reads 101.
        waitFor(d::isFinishing);
        assertEquals(101, order(501).get("status").getAsInt());
    }

    /** Details by status: 51..56 no cancel, location/insurance entries; 101 neither. */
    @Test
    public void lineOrderDetailEntriesByStatus() throws Exception {
        // Both seed running orders are moved into the 51..56 band before the list loads.
        status(501, 56);
        status(502, 53);
        CMainActivity a = launch(CMainActivity.class, null);
        final LineorderDetailActivity d = openOrder(a, 0, "ZX2025060100502"); // 53, insured
        assertFalse(cancelItem(d).isVisible());
        // Order 502 pays on arrival, so its charge type reads 到收运费 and its refund 1900元.
        assertEquals("到收运费|1900元", texts(d, R.id.tv_chargeType, R.id.tv_refund));
        d.findViewById(R.id.ll_insurance).performClick();
        Intent ins = opened(InsuranceActivity.class);
        assertEquals("ZX2025060100502.pdf", ins.getStringExtra("filename"));
        // The status URL is api_url + lineorders/502/insurance with a fixed query string.
        assertEquals(AppConfig.api_url + "lineorders/502/insurance?XDEBUG_SESSION_START=PHPSTORM", ins.getStringExtra("statusurl"));
        waitFor(() -> { // arrived (52..56) as in transport (51): the entry opens the location once the GPS points are in
            d.findViewById(R.id.ll_location).performClick();
            // Each retry clicks again until a started activity has been recorded.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        LineOrderLocationActivity l = follow(LineOrderLocationActivity.class).get(); // started with "order"
        assertEquals("ZX2025060100502", text(l, R.id.tv_order_no));
        RecyclerView gps = (RecyclerView) l.findViewById(R.id.recyclerview);
        // The location screen then lists 502's three GPS points.
        waitFor(() -> gps.getAdapter() != null && gps.getAdapter().getItemCount() == 3);

        LineorderDetailActivity d2 = openOrder(a, 0, "ZX2025060100501"); // 56, uninsured, no GPS points
        assertFalse(cancelItem(d2).isVisible());
        assertEquals("未购买保险", text(d2, R.id.tv_insurance));
        // Without insurance, the row stays in place but cannot be clicked.
        assertFalse(d2.findViewById(R.id.ll_insurance).isClickable());
        d2.findViewById(R.id.ll_location).performClick();
        // With no GPS points, the location entry shows a toast and starts nothing.
        assertEquals("没有位置信息, 请您稍后再试。", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // From history, order 503 offers neither cancel nor location.
        LineorderDetailActivity d3 = openOrder(a, 1, "ZX2025052800503"); // 101
        assertFalse(cancelItem(d3).isVisible());
        assertNull(d3.findViewById(R.id.ll_location));
    }

    /** Refusal: cancelling an order that went into transport meanwhile toasts the server's message. */
    @Test
    public void cancelRefusedOnceInTransport() throws Exception {
        CMainActivity a = launch(CMainActivity.class, null);
        LineorderDetailActivity d = openOrder(a, 0, "ZX2025060100501");
        // The status changes on the server after the detail screen has loaded, so the screen still
        // offers cancel while the server refuses it.
        status(501, 51);
        ((Toolbar) d.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_cancel, 0);
        waitFor(() -> "订单已开始运输，无法取消".equals(ShadowToast.getTextOfLatestToast()));
        // The detail screen stays open after the refusal.
        assertFalse(d.isFinishing());
        assertEquals(51, order(501).get("status").getAsInt()); // unchanged
    }

    /** Started by route and seat (LineDrayActivity's 我的 seat), the order loads and its GPS points list. */
    @Test
    public void lineOrderLocationLists() throws Exception {
        // With only clickseat and routeid, the screen has to fetch the order itself; route 2, seat
        // 3 resolves to order 502.
        Intent it = new Intent();
        it.putExtra("clickseat", 3);
        it.putExtra("routeid", 2);
        LineOrderLocationActivity l = launch(LineOrderLocationActivity.class, it);
        final RecyclerView rv = (RecyclerView) l.findViewById(R.id.recyclerview);
        // The wait ends when the third GPS row shows 徐州.
        waitFor(() -> rv.getAdapter() != null && texts(row(rv, 2)).contains("徐州"));
        assertEquals("ZX2025060100502|天津 — 上海|运输中|1300元", texts(l, R.id.tv_order_no, R.id.tv_route, R.id.tv_status, R.id.tv_charge));
        // A GPS row reads a space, the timestamp, then the address on its own line.
        assertEquals(" 2025-06-01 10:00:00\n天津市西青区京沪高速入口\n", texts(row(rv, 0)));
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** The next started activity, its Intent delivered through a Parcel, created and resumed. */
    private static <T extends Activity> ActivityController<T> follow(Class<T> cls) {
        // Writes the intent to a Parcel and reads it back, as happens when Android starts an
        // activity, so an extra that does not parcel correctly fails here.
        Intent it = opened(cls);
        Parcel p = Parcel.obtain();
        it.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // The copy's extras are unmarshalled later with the app's class loader, which the app's
        // own Parcelable models need.
        copy.setExtrasClassLoader(LineOrderItem.class.getClassLoader());
        // setup creates, starts and resumes the activity from the copied intent.
        return Robolectric.buildActivity(cls, copy).setup();
    }

    /** LineRouteActivity, then route row i, once seats, stops and driver are in. */
    private static ActivityController<LineDrayActivity> openDray(int i) throws Exception {
        // The route list must hold two routes, and the first row's text is checked before the
        // click, so a changed list fails early.
        LineRouteActivity routes = launch(LineRouteActivity.class, null);
        final RecyclerView rv = (RecyclerView) routes.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("上海—南京—合肥—武汉\n上海  发车时间: 2025-06-01 08:00:00\n", texts(row(rv, 0)));
        row(rv, i).performClick();
        ActivityController<LineDrayActivity> c = follow(LineDrayActivity.class);
        final LineDrayActivity d = c.get();
        // The seat screen counts as ready when some seat shows 我的 and both the first stop time and
        // the plate are filled in.
        waitFor(() -> texts(d.findViewById(android.R.id.content)).contains("我的")
                && text(d, R.id.tv_time0).length() > 0 && text(d, R.id.tv_plateno).length() > 0);
        return c;
    }

    /** Taps orderNo's row in tab 0 (运输中) or 1 (历史) and opens its details. */
    private static LineorderDetailActivity openOrder(CMainActivity a, int tab, String orderNo) throws Exception {
        // Each row is laid out by position and clicked if its text contains orderNo; follow then
        // takes the next started activity.
        final RecyclerView rv = list(a, tab);
        waitFor(() -> texts(rv).contains(orderNo));
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (texts(row(rv, i)).contains(orderNo)) {
                row(rv, i).performClick();
            }
        }
        LineorderDetailActivity d = follow(LineorderDetailActivity.class).get();
        assertEquals(orderNo, text(d, R.id.tv_orderno));
        return d;
    }

    /**
     * Waits for the toolbar menu to hold the cancel item; the caller checks its visibility.
     */
    private static MenuItem cancelItem(AppCompatActivity a) throws Exception {
        final Toolbar tb = (Toolbar) a.findViewById(R.id.toolbar);
        waitFor(() -> tb.getMenu().findItem(R.id.action_cancel) != null);
        return tb.getMenu().findItem(R.id.action_cancel);
    }

    /** Opens CartypeSelectActivity from the form, taps type i and hands the answer back. */
    private static void pickCarType(AddLineorderActivity add, int i) {
        add.findViewById(R.id.et_cartype).performClick();
        // The form's request intent is kept so the picker's result code and result intent can be
        // handed back to the form, as onActivityResult would receive them.
        Intent started = shadowOf(add).peekNextStartedActivityForResult().intent;
        CartypeSelectActivity picker = follow(CartypeSelectActivity.class).get();
        shadowOf((ListView) picker.findViewById(R.id.listview)).performItemClick(i);
        shadowOf(add).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Fragment pagerFragment(CMainActivity a, int i) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
        // this finds tab i's fragment once the pager has added it.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    private static RecyclerView list(CMainActivity a, int i) {
        // The fragment must already have its view; otherwise getView returns null.
        return (RecyclerView) pagerFragment(a, i).getView().findViewById(R.id.recyclerview);
    }

    private static View row(RecyclerView rv, int pos) {
        // Lays the list out at 1080×1920 so it has child views, scrolls to pos, then lays out
        // again so that row is bound; when no holder is found, the list itself is returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(pos);
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? rv : h.itemView;
    }

    private static Intent opened(Class<?> cls) {
        Intent it = nextStarted();
        // Checks that the next started intent names cls and returns it.
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return it;
    }

    private static int id(Activity a, String name) {
        // Resolves an id from its name at runtime; an unknown name gives 0.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String texts(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // A separator is added only when text has already been appended, so if the first view
            // is empty, the second text starts the result with no | before it.
            sb.append(sb.length() > 0 ? "|" : "").append(text(a, id));
        }
        return sb.toString();
    }

    private static JsonArray fields(JsonObject o, String... keys) {
        JsonArray a = new JsonArray();
        for (String k : keys) {
            // A missing key adds JsonNull, which prints as null in the joined string.
            a.add(o.get(k));
        }
        return a;
    }

    private static String error(Activity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        // Returns null when the field has no error.
        return e == null ? null : e.toString();
    }

    private static void edit(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private JsonObject order(int id) {
        // Looks the order up under the server-data lock and returns the live object, so callers
        // change the server data directly; an unknown id fails the test.
        synchronized (server.data()) {
            for (JsonElement e : server.data().getAsJsonArray("lineorders")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no line order " + id);
    }

    /** The order moves on at the server (driver side). */
    private void status(int id, int status) {
        // The monitor is reentrant, so taking it here and again inside order does not block; the
        // next load or action sees the new status.
        synchronized (server.data()) {
            order(id).addProperty("status", status);
        }
    }
}
