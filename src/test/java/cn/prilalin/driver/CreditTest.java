/*
 * Drives the credit order form and the car model picker against the local API server, checking
 * both the screen and the data the server stores. When the form starts a picker, the helpers take
 * the started intent, launch the picker with it and tap rows. They then feed the picker's result
 * back to the form with receiveResult, after a Parcel round trip. Picker lists are sectioned, so
 * tapped positions count header rows too. Order counts are read from server.data() before and
 * after each submit to show whether anything was posted.
 */
package cn.prilalin.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.model.credit.CarItem;
import cn.prilalin.driver.ui.carowner.CityActivity;
import cn.prilalin.driver.ui.credit.AddCreditOrderActivity;
import cn.prilalin.driver.ui.credit.CarModelActivity;
import cn.prilalin.driver.ui.credit.CertificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Credit order (AddCreditOrderActivity) and car model picker (CarModelActivity). */
public class CreditTest extends AppTestBase {

    /** Certified through the prompt, cities and model picked, quote shown, the order posted with its car source. */
    @Test
    public void creditOrderIsQuotedAndSubmitted() throws Exception {
        AddCreditOrderActivity form = openCertifiedForm();
        fillForm(form, "9");

        assertEquals("上海", text(form, R.id.et_origin));
        assertEquals("北京", text(form, R.id.et_destination));
        assertEquals("运输周期：约3天", text(form, R.id.tv_peroid));                 // 50 h
        assertEquals("上汽大众 朗逸 2024款 1.5L 自动满逸版", text(form, R.id.et_carmodel));
        assertEquals("垫款指导价：11.59万", text(form, R.id.tv_guide_price));
        assertEquals("首付款: 2.00万元", text(form, R.id.tv_prepay));               // 12 - 9 - 1
        assertEquals("经销商", text(form, R.id.et_car_source));
        // 1500 market + 360 insurance + 200 service + 20 delivery + 155 interest (90000 x 0.0005 x 3 + 20)
        assertEquals("总费用：2235元", text(form, R.id.tv_totalBill));
        // The 220 of other fees is the 200 service fee plus the 20 delivery fee, which the total
        // adds one by one.
        assertEquals("市场价1500元 + 保险360元 + 其他费用220元", text(form, R.id.tv_price));
        assertEquals("垫款利息: 155元", text(form, R.id.tv_interest));

        // The server's order list persists through the test, so the count taken before submitting
        // is the index the new order will have.
        int before = orders().size();
        click(form.findViewById(R.id.submit_button));
        // waitFor keeps the main looper running until the form finishes, and only then is the
        // server's order list checked.
        waitFor(() -> form.isFinishing());
        assertEquals(before + 1, orders().size());
        JsonObject order = orders().get(before).getAsJsonObject();
        assertEquals("经销商", order.get("car_source").getAsString());
        // The car id is that of the first model picked in fillForm, and the money fields are sent
        // in yuan: 12 becomes 120000, 9 becomes 90000 and 1 becomes 10000.
        assertEquals("111", order.get("car_id").getAsString());
        assertEquals("上海", order.get("origin").getAsString());
        assertEquals("北京", order.get("destination").getAsString());
        assertEquals("轿车", order.get("brand_name").getAsString());
        assertEquals("120000", order.get("totalCarPrice").getAsString());
        assertEquals("90000", order.get("credit_loan").getAsString());
        assertEquals("10000", order.get("credit_earnest").getAsString());
        // The bill is posted as the number 2235 from the quote, not as the displayed text.
        assertEquals(2235, order.get("bill").getAsInt());
    }

    /** Brand → series → model, each level in sections, and the model returned to the caller. */
    @Test
    public void carModelPickerReturnsModel() throws Exception {
        CarModelActivity picker = launch(CarModelActivity.class, null);
        // Level 0 interleaves letter headers with brands, so position 1 is the brand under D and
        // position 3 the brand under F.
        assertEquals(Arrays.asList("D", "大众", "F", "丰田"), rows(list(picker, 0)));
        tap(list(picker, 0), 1);
        assertEquals(Arrays.asList("上汽大众", "朗逸", "途观L", "一汽-大众", "迈腾"), rows(list(picker, 1)));
        // Level 1 has maker headers at positions 0 and 3, so position 2 is the second series under
        // the first maker.
        tap(list(picker, 1), 2);
        assertEquals(Arrays.asList("2024款", "上汽大众 途观L 2024款 330TSI 两驱智享版", "上汽大众 途观L 2024款 380TSI 四驱R-Line"),
                rows(list(picker, 2)));
        // Position 0 at this level is a section header, so position 2 is the second model below
        // it, whose id 122 is checked next.
        tap(list(picker, 2), 2);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // parcelled checks the CarItem after it has been written to and read back from a Parcel,
        // as the form would receive it.
        CarItem car = parcelled(shadowOf(picker).getResultIntent()).getParcelableExtra("result");
        assertEquals(122, car.getId());
        assertEquals("上汽大众 途观L 2024款 380TSI 四驱R-Line", car.getName());
        assertEquals(1, car.getType());
        assertEquals(299800, car.getPrice());
    }

    /** Recreated (rotation), the picker keeps its restored lists; a list that fails to load hides its progress. */
    @Test
    public void carModelPickerRecreatedAndFailedLoad() throws Exception {
        // Keeping the controller is what lets recreate tear down and rebuild the same activity, as
        // a rotation would.
        ActivityController<CarModelActivity> c = Robolectric.buildActivity(CarModelActivity.class).setup();
        tap(list(c.get(), 0), 1);
        // Waiting for level 1 makes sure the second list exists before the activity is recreated.
        list(c.get(), 1);
        c.recreate();
        ViewGroup container = (ViewGroup) c.get().findViewById(R.id.fragment_container);
        // Two children after recreate show that the restored level stack is kept rather than
        // rebuilt from level 0 alone.
        assertEquals(2, container.getChildCount());
        assertEquals(Arrays.asList("上汽大众", "朗逸", "途观L", "一汽-大众", "迈腾"), rows(list(c.get(), 1)));

        // The extra path segment makes every later request hit a path the server answers with an
        // error, so the picker's first list load fails.
        AppConfig.api_url += "offline/";
        launch(CarModelActivity.class, null);
        // The toast shows that the failure was reported; the dialog check then shows the progress
        // was dismissed on that path too.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("接口不存在"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A tap on a row below several section headers picks the item of that row, at every level. */
    @Test
    public void sectionedRowTapPicksItsItem() throws Exception {
        CarModelActivity picker = launch(CarModelActivity.class, null);
        tap(list(picker, 0), 3);                                            // 丰田, after headers D and F
        assertEquals(Arrays.asList("一汽丰田", "卡罗拉", "考斯特"), rows(list(picker, 1)));
        // This level has three rows and a single maker header, so position 1 is its first series.
        tap(list(picker, 1), 1);
        assertEquals(Arrays.asList("2024款", "一汽丰田 卡罗拉 2024款 1.5L 先锋版", "2023款", "一汽丰田 卡罗拉 2023款 双擎 1.8L 精英版"),
                rows(list(picker, 2)));
        // Position 3 is the first model under the second section header, id 212.
        tap(list(picker, 2), 3);
        // Unlike the test above, the result intent here is read without a Parcel round trip.
        CarItem car = shadowOf(picker).getResultIntent().getParcelableExtra("result");
        assertEquals(212, car.getId());
    }

    /** Verification 0/1 prompt and refuse submitting, 2 shows "under review" and lets the form validate, 3 hides the banner. */
    @Test
    public void certificationGate() throws Exception {
        // The banner texts are indexed by verification value; 3 has no entry because its banner is
        // hidden.
        String[] banner = {" 垫款发车需要实名认证", " 实名认证审核未通过，请重新提交", " 实名认证审核中"};
        int orders = orders().size();
        // Counting down leaves AppConfig.verification at 0 after the loop, which the certification
        // check below relies on.
        for (int v = 3; v >= 0; v--) {
            AppConfig.verification = v;
            // Comparing the latest dialog before and after the launch tells whether the launch
            // itself showed the prompt, which only values 0 and 1 do.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            AddCreditOrderActivity form = launch(AddCreditOrderActivity.class, null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            if (v == 3) {
                assertEquals(View.GONE, form.findViewById(R.id.rl_certification).getVisibility());
            } else {
                assertEquals(banner[v], text(form, R.id.tv_certification));
            }
            assertEquals("verification " + v, v <= 1, prompt != before);
            if (v <= 1) {
                assertEquals("未进行实名认证", shadowOf(prompt).getTitle());
            }

            // For 0 and 1 the submit shows the prompt again and validates nothing; for 2 and 3 it
            // runs validation, which flags the empty origin.
            click(form.findViewById(R.id.submit_button));
            AlertDialog afterSubmit = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("verification " + v, v <= 1, afterSubmit != prompt);
            assertEquals("verification " + v, v >= 2, ((EditText) form.findViewById(R.id.et_origin)).getError() != null);
        }
        // No value posts an order: 0 and 1 are stopped by the prompt, 2 and 3 by the empty fields.
        assertEquals(orders, orders().size());

        // The banner opens CertificationActivity; a short id number is flagged and nothing is sent.
        AddCreditOrderActivity form = launch(AddCreditOrderActivity.class, null);
        click(form.findViewById(R.id.rl_certification));
        // Launching with the intent the banner started gives CertificationActivity exactly what
        // the form sent.
        CertificationActivity cert = launch(CertificationActivity.class, started(CertificationActivity.class));
        ((EditText) cert.findViewById(R.id.et_name)).setText("李明");
        EditText idcard = (EditText) cert.findViewById(R.id.et_idcard);
        // Thirteen digits where eighteen are required trips the length check before anything is
        // sent.
        idcard.setText("1101051949123");
        click(cert.findViewById(R.id.btn_submit));
        assertEquals("身份证号码应为18位", String.valueOf(idcard.getError()));
        assertTrue(!cert.isFinishing());
        assertEquals(0, AppConfig.verification);
        // Both the app's value and the first user's record on the server still read 0, so the
        // refused submit changed neither.
        assertEquals(0, server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("verification").getAsInt());
    }

    /** Empty fields, a loan over 80% of the lower of total and guide price, and a car type above 2 are refused. */
    @Test
    public void formMistakesAreFlagged() throws Exception {
        // openCertifiedForm leaves verification at 2, so submitting runs validation instead of
        // showing the prompt.
        AddCreditOrderActivity form = openCertifiedForm();
        int before = orders().size();
        // With everything empty, one submit puts an error on each of the nine fields checked
        // below.
        click(form.findViewById(R.id.submit_button));
        for (int id : new int[]{R.id.et_origin, R.id.et_destination, R.id.et_carmodel, R.id.et_carPrice, R.id.et_loan,
                R.id.et_earnest, R.id.et_car_source, R.id.et_receiver_name, R.id.et_receiver_phone}) {
            // The resource entry name labels a failing assertion with the field that lacked its
            // error.
            assertNotNull(form.getResources().getResourceEntryName(id), ((EditText) form.findViewById(id)).getError());
        }

        // The cap uses the lower of 120000 and 115900, and 80% of 115900 is 92720. A loan of 9.5
        // is 95000 and is refused, while 9 (90000) passed in the first test.
        fillForm(form, "9.5");                                              // 95000 > 115900 x 0.8
        click(form.findViewById(R.id.submit_button));
        assertEquals("申请的垫款金额不能大于购车总价款或者垫款指导总价的80%",
                String.valueOf(((EditText) form.findViewById(R.id.et_loan)).getError()));

        // Rows 3, 2, 1 pick the brand under F, the second series after its one maker header, and
        // the first model under the first section header.
        pickModel(form, 3, 2, 1);                                           // 一汽丰田 考斯特, type 3 (客车)
        // With a refused type, the total keeps only its label and no amount is computed.
        assertEquals("总费用：", text(form, R.id.tv_totalBill));
        click(form.findViewById(R.id.submit_button));
        assertEquals("车型无效", String.valueOf(((EditText) form.findViewById(R.id.et_carmodel)).getError()));
        // The loan error of the previous submit does not survive this one, although the loan still
        // reads 9.5.
        assertNull(((EditText) form.findViewById(R.id.et_loan)).getError());
        assertTrue(!form.isFinishing());
        assertEquals(before, orders().size());

        // A lone decimal point is no number yet: nothing is computed, and submitting flags the fields.
        ((EditText) form.findViewById(R.id.et_carPrice)).setText(".");
        ((EditText) form.findViewById(R.id.et_loan)).setText(".");
        click(form.findViewById(R.id.submit_button));
        assertNotNull(((EditText) form.findViewById(R.id.et_carPrice)).getError());
        assertEquals(form.getString(R.string.error_field_required), String.valueOf(((EditText) form.findViewById(R.id.et_loan)).getError()));
    }

    // ------------------------------------------------------------------ helpers

    /** The form as a new user reaches it: the prompt's 去认证 opens CertificationActivity, whose answer is kept. */
    private AddCreditOrderActivity openCertifiedForm() throws Exception {
        // Starting at 0 makes the form show the certification prompt on launch, and the prompt's
        // positive button is pressed next.
        AppConfig.verification = 0;
        AddCreditOrderActivity form = launch(AddCreditOrderActivity.class, null);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The prompt's button started CertificationActivity; launching it with that intent and
        // submitting valid details is what moves verification to 2.
        CertificationActivity cert = launch(CertificationActivity.class, started(CertificationActivity.class));
        ((EditText) cert.findViewById(R.id.et_name)).setText("李明");
        ((EditText) cert.findViewById(R.id.et_idcard)).setText("11010519491231002X");
        click(cert.findViewById(R.id.btn_submit));
        // waitFor keeps the main looper running until the activity finishes after its post is
        // answered.
        waitFor(() -> cert.isFinishing());
        assertEquals(2, AppConfig.verification);
        // The returned form is the one launched before certifying, so callers work with an
        // instance that started at verification 0.
        return form;
    }

    /** 上海 → 北京, 朗逸 2024款 (115900), total 12万, the given loan, earnest 1万, source 经销商, a receiver. */
    private void fillForm(final AddCreditOrderActivity form, String loan) throws Exception {
        pickCity(form, R.id.et_origin, "上海");
        pickCity(form, R.id.et_destination, "北京");
        // The transport period can show only after both cities are set, so filling waits until it
        // is visible.
        waitFor(() -> form.findViewById(R.id.tv_peroid).getVisibility() == View.VISIBLE);
        // Rows 1, 1, 1 pick the first brand, its first series and its first model, car id 111.
        pickModel(form, 1, 1, 1);
        ((EditText) form.findViewById(R.id.et_carPrice)).setText("12");
        ((EditText) form.findViewById(R.id.et_loan)).setText(loan);
        ((EditText) form.findViewById(R.id.et_earnest)).setText("1");
        click(form.findViewById(R.id.et_car_source));
        // Item 1 of the source list is the value later read back from the field and from the
        // posted order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) form.findViewById(R.id.et_receiver_name)).setText("王五");
        ((EditText) form.findViewById(R.id.et_receiver_phone)).setText("13912345678");
        // The total gains its amount only when every input of the quote is present, so this wait
        // marks the quote as computed.
        waitFor(() -> text(form, R.id.tv_totalBill).endsWith("元"));
    }

    private void pickCity(AddCreditOrderActivity form, int field, String city) throws Exception {
        // Tapping the field starts CityActivity; started checks the class and returns the intent
        // for reuse below.
        click(form.findViewById(field));
        Intent started = started(CityActivity.class);
        CityActivity picker = launch(CityActivity.class, started);
        ListView list = (ListView) picker.findViewById(R.id.listview);
        // The city rows load after launch, so they are awaited before searching.
        waitFor(() -> list.getAdapter().getCount() > 0);
        int i = 0;
        // Searches the adapter's items from the top for an exact match, so the city must be
        // present in the list.
        while (!city.equals(list.getAdapter().getItem(i))) {
            i++;
        }
        // The position also serves as the item id, and no row view is needed, so null is passed.
        list.performItemClick(null, i, i);
        assertTrue(picker.isFinishing());
        // receiveResult pairs the result with the intent the form started, so the form's
        // onActivityResult sees its own request.
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
    }

    /** Runs the picker the form starts, tapping the given rows, and hands its result back as the system would. */
    private void pickModel(AddCreditOrderActivity form, int... rows) throws Exception {
        click(form.findViewById(R.id.et_carmodel));
        Intent started = started(CarModelActivity.class);
        CarModelActivity picker = launch(CarModelActivity.class, started);
        // Each tap adds the next level, and list(picker, level) waits for that level before its
        // row is tapped.
        for (int level = 0; level < rows.length; level++) {
            tap(list(picker, level), rows[level]);
        }
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));
    }

    /** The list of the given level (fragments are stacked in fragment_container), laid out once loaded. */
    private static RecyclerView list(Activity picker, int level) throws Exception {
        ViewGroup container = (ViewGroup) picker.findViewById(R.id.fragment_container);
        // Both the level's child view and its list adapter are awaited, since either can still be
        // missing right after a tap.
        waitFor(() -> container.getChildCount() > level
                && ((RecyclerView) container.getChildAt(level).findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView list = (RecyclerView) container.getChildAt(level).findViewById(R.id.recyclerView);
        // A fixed 1080 by 1920 layout binds the rows on screen, and
        // findViewHolderForAdapterPosition returns a holder only for bound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position needs a bound holder here, so every row of the list must fit within
            // the 1920-pixel layout that list performs.
            rows.add(texts(list.findViewHolderForAdapterPosition(i).itemView).trim());
        }
        return rows;
    }

    private static void tap(RecyclerView list, int position) {
        // Clicking the row's view runs the adapter's click handling, which either opens the next
        // level or returns the pick.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The intent after a trip through a Parcel, as results between activities travel. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position goes back to 0 so that createFromParcel reads what writeToParcel just
        // wrote.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** The next activity the app started, which must be of the given class. */
    private static Intent started(Class<?> cls) {
        // nextStarted pops the application's queue of started activities, so each call uses up one
        // entry.
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap, then the main looper runs (ButterKnife's debouncing drops a second tap in the same frame). */
    private static void click(View view) {
        view.performClick();
        // Idling runs whatever the tap posted, such as a started activity or a dialog, before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonArray orders() {
        // Reads the live server data, so each call sees every order posted so far.
        return server.data().getAsJsonArray("orders");
    }
}
