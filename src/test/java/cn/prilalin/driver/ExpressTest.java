/*
 * Robolectric tests that drive the express-order screens against the base class's test server,
 * whose JSON data each test reads and edits directly. A test launches an activity, clicks its
 * views, waits, then checks both what the screen shows (toasts, field errors, visibility, started
 * intents) and the matching record in the server's express array. Helpers open ExpressInfoActivity
 * with an order rebuilt from a server record, walk the verify flow into the VIN dialog, fill the
 * new-order form and find records by id. Because record returns the live JsonObject, a test can
 * change what the server serves next by editing it.
 */
package cn.prilalin.driver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.model.express.ExpressItem;
import cn.prilalin.driver.ui.common.CarLocationActivity;
import cn.prilalin.driver.ui.common.InsuranceActivity;
import cn.prilalin.driver.ui.express.AddExpressActivity;
import cn.prilalin.driver.ui.express.CExpressActivity;
import cn.prilalin.driver.ui.express.ExpressInfoActivity;

import static cn.prilalin.driver.DrayageTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Express orders and express order actions. */
public class ExpressTest extends AppTestBase {

    /**
     * Submits a complete form and reads the posted order back as the last element of the express
     * array, so the check relies on new orders being appended at the end.
     */
    @Test
    public void newOrderIsPostedAndListedUnderTransporting() throws Exception {
        AddExpressActivity a = launch(AddExpressActivity.class, null);
        fill(a, "上海", "南京", "王五", "13800001111", "南京市玄武区中山路1号");
        a.findViewById(R.id.btn_submit).performClick();
        // The server checks below run only once the form has closed, which the test takes as the
        // sign that the post was answered.
        waitFor(a::isFinishing);
        JsonArray all = server.data().getAsJsonArray("express");
        JsonObject posted = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("王五", posted.get("receiver_name").getAsString());
        assertEquals(1, posted.get("if_ins").getAsInt());    // 投保 is preselected
        assertEquals(1, posted.get("status").getAsInt());

        // After the submit the form starts CExpressActivity; the captured intent is launched by
        // hand so the list screen actually runs.
        Intent it = nextStarted();
        assertEquals(CExpressActivity.class.getName(), it.getComponent().getClassName());
        CExpressActivity c = launch(CExpressActivity.class, it);
        RecyclerView list = (RecyclerView) c.findViewById(R.id.recyclerview);
        String no = posted.get("order_no").getAsString();
        // The string from showing is both searched and passed as the assertion message, so a
        // failing check prints what the list held.
        String shown = showing(list, no);
        // The row's total is charge plus insurance with two decimals; for example, a charge of
        // 1200 and insurance of 60 must appear as 总运费: 1260.00元.
        assertTrue(shown, shown.contains(String.format("总运费: %.2f元",
                posted.get("charge").getAsDouble() + posted.get("insurance").getAsDouble())));
        // The transporting tab must hold seed order XB2025061203001 and must not hold
        // XB2025060103004, which the history check below expects instead.
        assertTrue(shown, shown.contains("XB2025061203001") && !shown.contains("XB2025060103004"));

        // Switching to history reuses the same RecyclerView; the wait is for a history-only order
        // number, so it does not read the old rows.
        c.findViewById(R.id.rb_history).performClick();
        shown = showing(list, "XB2025052503005");
        // The new order must not appear in history.
        assertTrue(shown, shown.contains("XB2025060103004") && !shown.contains(no));
    }

    /**
     * A ten-digit phone is rejected on the form first; then a valid phone with a free-text send
     * time is refused. The count taken beforehand shows that neither submit added a record.
     */
    @Test
    public void badPhoneFlaggedAndServerRefusalShown() throws Exception {
        AddExpressActivity a = launch(AddExpressActivity.class, null);
        int before = server.data().getAsJsonArray("express").size();
        fill(a, "上海", "南京", "王五", "1380000111", "南京市玄武区中山路1号");
        a.findViewById(R.id.btn_submit).performClick();
        EditText phone = (EditText) a.findViewById(R.id.et_receiver_phone);
        // String.valueOf turns a missing error into the text null, so the comparison fails cleanly
        // instead of throwing.
        assertEquals("手机号码格式不正确", String.valueOf(phone.getError()));

        phone.setText("13800001111");
        ((EditText) a.findViewById(R.id.et_sendtime)).setText("明天上午");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "发车时间无效".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open and the express array keeps its earlier size.
        assertFalse(a.isFinishing());
        assertEquals(before, server.data().getAsJsonArray("express").size());
    }

    /**
     * Order 3002 is verified with a VIN and brand, and order 3003 is completed; in both cases the
     * activity finishes and the server record changes.
     */
    @Test
    public void verifyWithVinAndFinishChangeTheServer() throws Exception {
        // The from extra tells the detail screen which list it was opened from; later tests show
        // that the button, menu and entries vary with it.
        ExpressInfoActivity a = open(3002, ExpressInfoActivity.FROM_DEXPRESS);
        vinDialog(a, "LSVAB1234", "大众帕萨特").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals("验车提车成功", ShadowToast.getTextOfLatestToast());
        JsonObject rec = record(3002);
        // Status 2 (see the empty-VIN test) becomes 51, and the VIN and brand typed into the
        // dialog are stored as vin and car_brand.
        assertEquals(51, rec.get("status").getAsInt());
        assertEquals("LSVAB1234", rec.get("vin").getAsString());
        assertEquals("大众帕萨特", rec.get("car_brand").getAsString());

        a = open(3003, ExpressInfoActivity.FROM_DEXPRESS);
        // For record 3003 the same button reads 运输完成 instead of 验车提车, and clicking it leaves the
        // record at status 102.
        assertEquals("运输完成", ((TextView) a.findViewById(R.id.btn_submit)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        assertEquals(102, record(3003).get("status").getAsInt());
    }

    @Test
    public void emptyVinRefusedThenVerifyFail() throws Exception {
        ExpressInfoActivity a = open(3002, ExpressInfoActivity.FROM_DEXPRESS);
        AlertDialog dlg = vinDialog(a, "", "大众帕萨特");
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's toast post without waiting on any network reply.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("车架号或轿车型号不能为空", ShadowToast.getTextOfLatestToast());
        assertSame(dlg, ShadowAlertDialog.getLatestAlertDialog());   // no progress dialog: nothing sent
        assertFalse(a.isFinishing());
        // The record still has status 2, the value it had before the dialog.
        assertEquals(2, record(3002).get("status").getAsInt());

        // A second submit click opens the sheet again; choosing its fail row ends with status 101.
        a.findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_fail).performClick();
        waitFor(a::isFinishing);
        assertEquals(101, record(3002).get("status").getAsInt());
    }

    @Test
    public void buttonMenuLocationAndInsuranceFollowStatusAndFrom() throws Exception {
        // status 1 in the driver's list: cancel offered, 运输完成 is refused by the server
        ExpressInfoActivity a = open(3001, ExpressInfoActivity.FROM_DEXPRESS);
        // With status 1 in the driver's list, cancel is visible and neither location nor insurance
        // exists in the layout (entries gives an empty string).
        assertTrue(cancelItem(a).isVisible());
        assertEquals("", entries(a));
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(a::isFinishing);
        // The activity still finishes after the refusal, so isFinishing alone does not mean
        // success.
        assertEquals("车辆尚未提车，无法完成运输", ShadowToast.getTextOfLatestToast());
        assertEquals(1, record(3001).get("status").getAsInt());

        // the owner's running list (ExpressTransportingRvAdapter): cancel goes to the server
        a = open(3001, ExpressInfoActivity.FROM_CTRANSPORTING);
        // From the owner's running list the submit button is hidden, so cancel can only be reached
        // through the menu.
        assertEquals(View.GONE, a.findViewById(R.id.btn_submit).getVisibility());
        // The item is passed straight to onOptionsItemSelected instead of tapping the toolbar; the
        // confirmation AlertDialog it opens is then accepted.
        a.onOptionsItemSelected(cancelItem(a));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(a::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(101, record(3001).get("status").getAsInt());

        // status 51, running list: location and insurance, no cancel
        a = open(3003, ExpressInfoActivity.FROM_CTRANSPORTING);
        assertFalse(cancelItem(a).isVisible());
        assertEquals("位置保险", entries(a));
        a.findViewById(R.id.ll_location).performClick();
        Intent it = nextStarted();
        assertEquals(CarLocationActivity.class.getName(), it.getComponent().getClassName());
        // The location screen receives the order id and TYPE_EXPRESS under the keys id and type.
        assertEquals(3003, it.getIntExtra("id", 0));
        assertEquals(CarLocationActivity.TYPE_EXPRESS, it.getIntExtra("type", -1));
        a.findViewById(R.id.ll_insurance).performClick();
        it = nextStarted();
        assertEquals(InsuranceActivity.class.getName(), it.getComponent().getClassName());
        // The file name is the order number plus .pdf, and the status URL is api_url +
        // express/{id}/insurance followed by a query string.
        assertEquals("XB2025061103003.pdf", it.getStringExtra("filename"));
        assertTrue(it.getStringExtra("statusurl").startsWith(AppConfig.api_url
                + "express/3003/insurance?"));

        // Insurance alone shows for 3003 opened from the driver's list and for 3005 opened from
        // history; 3005 opened from the running list has neither entry.
        assertEquals("保险", entries(open(3003, ExpressInfoActivity.FROM_DEXPRESS)));
        assertEquals("保险", entries(open(3005, ExpressInfoActivity.FROM_CHISTORY)));
        assertEquals("", entries(open(3005, ExpressInfoActivity.FROM_CTRANSPORTING)));

        // uninsured: the entry says so and does nothing
        record(3003).addProperty("if_ins", 0);
        // open rebuilds the order from the live record, so the reopened screen sees the if_ins of
        // 0 set just above.
        a = open(3003, ExpressInfoActivity.FROM_CTRANSPORTING);
        assertEquals("未购买", ((TextView) a.findViewById(R.id.tv_ifIn)).getText().toString());
        assertEquals("您未购买保险", ((TextView) a.findViewById(R.id.tv_insurance)).getText().toString());
        // The insurance row stays in the layout but is made unclickable.
        assertFalse(a.findViewById(R.id.ll_insurance).isClickable());
    }

    /**
     * Converts the current server record to an ExpressItem with Gson and passes it as the order
     * extra together with from, so each call reflects any edits made to the record so far.
     */
    private ExpressInfoActivity open(int id, int from) {
        ExpressItem order = new Gson().fromJson(record(id), ExpressItem.class);
        return launch(ExpressInfoActivity.class, new Intent().putExtra("order", order).putExtra("from", from));
    }

    /** 验车提车 → sheet's success row → the VIN dialog, filled in. */
    private static AlertDialog vinDialog(ExpressInfoActivity a, String vin, String brand) {
        // Checks the label first, so a wrong status fails here rather than at a missing dialog.
        // The sheet's success row then opens the VIN AlertDialog, whose fields are filled but not
        // confirmed; callers press the positive button themselves.
        assertEquals("验车提车", ((TextView) a.findViewById(R.id.btn_submit)).getText().toString());
        a.findViewById(R.id.btn_submit).performClick();
        // The sheet is taken as the latest dialog before the success click, and the VIN dialog as
        // the latest AlertDialog after it, so these lookups depend on that order.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_sheet_success).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dlg.findViewById(R.id.etVin)).setText(vin);
        ((EditText) dlg.findViewById(R.id.etBrand)).setText(brand);
        return dlg;
    }

    /**
     * values are matched to ids by position: origin, destination, receiver name, receiver phone,
     * address. Extra values are ignored, and fewer than five throw ArrayIndexOutOfBoundsException.
     */
    private static void fill(AddExpressActivity a, String... values) {
        int[] ids = {R.id.et_origin, R.id.et_destination, R.id.et_receiver_name, R.id.et_receiver_phone,
                R.id.et_to_address};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * Reports which optional rows exist in the layout, not whether they are visible: 位置 for
     * location and 保险 for insurance, so 位置保险 means both and an empty string means neither.
     */
    private static String entries(ExpressInfoActivity a) {
        return (a.findViewById(R.id.ll_location) != null ? "位置" : "")
                + (a.findViewById(R.id.ll_insurance) != null ? "保险" : "");
    }

    /**
     * The toolbar menu is filled after the activity starts, so this waits until the cancel item
     * exists; visibility is left for the caller to check.
     */
    private static MenuItem cancelItem(ExpressInfoActivity a) throws Exception {
        final Toolbar bar = (Toolbar) a.findViewById(R.id.toolbar);
        waitFor(() -> bar.getMenu().findItem(R.id.action_cancel) != null);
        return bar.getMenu().findItem(R.id.action_cancel);
    }

    /**
     * Searches the express array by id and returns the live element, so edits change the server's
     * data; an unknown id fails the test with an AssertionError.
     */
    private JsonObject record(int id) {
        for (JsonElement e : server.data().getAsJsonArray("express")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("express " + id);
    }
}
