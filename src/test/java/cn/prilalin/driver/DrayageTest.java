/*
 * Exercises the drayage driver screens against the local API server. Orders come from the server's
 * own records. open turns a record into an ExpressItem with Gson and launches DrayageInfoActivity
 * with it and a from constant. The list tests instead take the intent that a tapped row started
 * and deliver it through a Parcel. Each action is checked both on screen and in the server's data,
 * which record and status read back and which persists across the activities of one test.
 */
package cn.prilalin.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.prilalin.driver.model.express.ExpressItem;
import cn.prilalin.driver.ui.common.CarLocationActivity;
import cn.prilalin.driver.ui.drayage.DOrderFragment;
import cn.prilalin.driver.ui.drayage.DrayageInfoActivity;
import cn.prilalin.driver.ui.drayage.NearByActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Drayage driver's lists and drayage order actions. */
public class DrayageTest extends AppTestBase {

    @Test
    public void nearbyMarketAndMyOrdersOpenTheOrder() throws Exception {
        // as StationInfoActivity's 市内提车 tile starts it for station 1
        NearByActivity a = launch(NearByActivity.class, new Intent().putExtra("id", 1)
                .putExtra("lat", 31.3747f).putExtra("lng", 121.2655f).putExtra("city", "上海"));
        // The market list fills only after its request returns, so showing keeps laying it out
        // until the farthest order appears.
        RecyclerView market = (RecyclerView) a.findViewById(R.id.recyclerview);
        String shown = showing(market, "上海浦东国际机场");
        // the city's open orders, nearest first, with the distance from the station
        assertTrue(shown, shown.indexOf("白银路") < shown.indexOf("人民广场")
                && shown.indexOf("人民广场") < shown.indexOf("浦东国际机场"));
        // Distance and price formatting are checked on the text the rows show, not on model
        // values.
        assertTrue(shown, shown.contains("运距:1.5") && shown.contains("市场运价:60.00元"));
        assertFalse(shown, shown.contains("新街口") || shown.contains("南京西路"));

        // The first child is the nearest order, so its detail screen is the one checked next.
        market.getChildAt(0).performClick();
        // delivered rebuilds the started intent through a Parcel, so the order extra arrives as an
        // unmarshalled copy.
        DrayageInfoActivity info = launch(DrayageInfoActivity.class, delivered(nextStarted()));
        assertEquals("TC2025061002002", text(info, R.id.tv_order_no));
        assertEquals("上海市嘉定区嘉定新城白银路", text(info, R.id.tvStar));
        assertEquals("60.00元", text(info, R.id.tvTotal));
        assertEquals("我要接单", text(info, R.id.btn_submit));

        // 我的订单: the driver's own orders, newest first; pull-to-refresh reloads page 1
        a.findViewById(R.id.rb_myorder).performClick();
        // The my-orders list lives in a fragment added on the tab switch, so its RecyclerView is
        // awaited.
        waitFor(() -> a.findViewById(R.id.rv_dorder) != null);
        RecyclerView mine = (RecyclerView) a.findViewById(R.id.rv_dorder);
        shown = showing(mine, "TC2025060902011");
        assertTrue(shown, shown.indexOf("TC2025060502013") < shown.indexOf("TC2025061002012")
                && shown.indexOf("TC2025061002012") < shown.indexOf("TC2025060902011"));
        assertFalse(shown, shown.contains("TC2025061002005"));
        // Changing the server record is what makes the refresh observable, since the row should
        // then show the cancelled text.
        record("drayage", 2013).addProperty("status", 101);
        ((DOrderFragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // Waiting for the cancelled text confirms that the reload reached the server after the
        // change.
        shown = showing(mine, "已取消");
        // Still three rows after the refresh, so reloading page 1 replaces the list rather than
        // appending to it.
        assertEquals(3, mine.getAdapter().getItemCount());

        // Child 2 is the last of the three rows, the order shown last in the ordering checked
        // above.
        mine.getChildAt(2).performClick();
        info = launch(DrayageInfoActivity.class, delivered(nextStarted()));
        assertEquals("TC2025060902011", text(info, R.id.tv_order_no));
        assertEquals("验车提车", text(info, R.id.btn_submit));
    }

    @Test
    public void verifyPickupAndFinishTransportChangeTheServer() throws Exception {
        // open reads the server's current record, so the activity starts from the state the server
        // holds.
        DrayageInfoActivity a = open(2011, DrayageInfoActivity.FROM_DORDER);
        // The sheet's success row moves the order to status 51.
        sheet(a, R.id.ll_sheet_success);
        waitFor(a::isFinishing);
        assertEquals(51, status(2011));

        a = open(2005, DrayageInfoActivity.FROM_DORDER);
        // The failure row instead moves it to 101, the same value the cancel path sets.
        sheet(a, R.id.ll_sheet_fail);
        waitFor(a::isFinishing);
        assertEquals(101, status(2005));

        a = open(2012, DrayageInfoActivity.FROM_DORDER);
        assertEquals("运输完成", text(a, R.id.btn_submit));
        a.findViewById(R.id.btn_submit).performClick();
        // The activity finishes after the server answers, so the status is read only then.
        waitFor(a::isFinishing);
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        assertEquals(102, status(2012));
    }

    @Test
    public void buttonMenuAndLocationFollowStatusAndFrom() throws Exception {
        // status 2, own list: cancel offered, no location; cancel goes to the server
        DrayageInfoActivity a = open(2011, DrayageInfoActivity.FROM_DORDER);
        // At status 2 in the own list, the location entry is absent from the layout, not just
        // hidden.
        assertNull(a.findViewById(R.id.ll_location));
        MenuItem cancel = cancelItem(a);
        assertTrue(cancel.isVisible());
        // Calling onOptionsItemSelected directly does what a tap on the toolbar item would.
        a.onOptionsItemSelected(cancel);
        // Cancelling goes through a confirmation dialog, and only its positive button sends the
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(101, status(2011));

        // status 51: location entry (no insurance) opens the car's location; no cancel
        a = open(2012, DrayageInfoActivity.FROM_CHISTORY);
        assertFalse(cancelItem(a).isVisible());
        assertEquals(View.GONE, a.findViewById(R.id.ll_insurance).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_submit).getVisibility());
        a.findViewById(R.id.ll_location).performClick();
        Intent it = nextStarted();
        assertEquals(CarLocationActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(2012, it.getIntExtra("id", 0));
        assertEquals(CarLocationActivity.TYPE_DRAYAGE, it.getIntExtra("type", -1));

        // finished order from the history list: nothing to do
        a = open(2013, DrayageInfoActivity.FROM_DHISTORY);
        assertFalse(cancelItem(a).isVisible());
        // For a finished order from the history list, neither the location entry nor any action is
        // offered.
        assertNull(a.findViewById(R.id.ll_location));
        assertEquals(View.GONE, a.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void refusedCancelShowsTheServerMessage() throws Exception {
        DrayageInfoActivity a = open(2011, DrayageInfoActivity.FROM_DORDER);
        // The activity still holds the status 2 it was opened with, so it offers cancel while the
        // server now refuses it.
        record("drayage", 2011).addProperty("status", 51);   // picked up meanwhile
        a.onOptionsItemSelected(cancelItem(a));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        // The toast carries the server's refusal text, and the record keeps the status set before
        // the cancel.
        assertEquals("订单已开始运输，无法取消", ShadowToast.getTextOfLatestToast());
        assertEquals(51, status(2011));
    }

    private DrayageInfoActivity open(int id, int from) {
        ExpressItem order = new Gson().fromJson(record("drayage", id), ExpressItem.class);
        // The from constant sets which list the screen treats as its origin, and together with the
        // order's status it decides the button, menu and location entry.
        return launch(DrayageInfoActivity.class, new Intent().putExtra("order", order).putExtra("from", from));
    }

    /** Taps the 验车提车 button, then the given row of the bottom sheet. */
    private static void sheet(DrayageInfoActivity a, int row) {
        // The button must be visible first, since the sheet is reached only through it.
        Button submit = (Button) a.findViewById(R.id.btn_submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        // The sheet is the latest dialog shown, and its rows are looked up inside it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(row).performClick();
    }

    private static MenuItem cancelItem(DrayageInfoActivity a) throws Exception {
        final Toolbar bar = (Toolbar) a.findViewById(R.id.toolbar);
        // The toolbar menu may still be empty right after launch, so the cancel item is awaited
        // before its visibility is checked.
        waitFor(() -> bar.getMenu().findItem(R.id.action_cancel) != null);
        return bar.getMenu().findItem(R.id.action_cancel);
    }

    private JsonObject record(String collection, int id) {
        // Scans the collection by id; a missing id fails the test with the collection and id in
        // the message.
        for (JsonElement e : server.data().getAsJsonArray(collection)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(collection + " " + id);
    }

    private int status(int id) {
        return record("drayage", id).get("status").getAsInt();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the list out until it shows the text; returns everything it shows. */
    static String showing(final View list, final String text) throws Exception {
        waitFor(() -> {
            // Layout is redone on every poll, because rows that arrived since the last pass become
            // views only when the list is laid out again.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return texts(list).contains(text);
        });
        return texts(list);
    }

    /** The Intent as the system hands it over: marshalled through a Parcel. */
    static Intent delivered(Intent sent) {
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        // Resetting to 0 makes createFromParcel read back what was just written.
        p.setDataPosition(0);
        Intent got = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return got;
    }
}
