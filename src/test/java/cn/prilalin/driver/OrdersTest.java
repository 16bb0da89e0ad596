/*
 * Exercises CarLocationActivity, TraceActivity and the driver-pay screens against the test server.
 * Each case launches an activity, waits for the Volley answer to reach the UI, and then checks
 * list rows, map overlays, started Intents or the server's recorded data. sent() listens on
 * Volley's request queue so that a test can count and inspect the URLs it sends. row() forces a
 * layout so that view holders exist before their text is read. delivered() passes Intents through
 * a Parcel so that Parcelable extras arrive as they would on a device.
 */
package cn.prilalin.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.prilalin.driver.app.VolleySingleton;
import cn.prilalin.driver.model.OrderItem;
import cn.prilalin.driver.ui.carowner.TraceActivity;
import cn.prilalin.driver.ui.common.CarLocationActivity;
import cn.prilalin.driver.ui.common.DriverPayerActivity;
import cn.prilalin.driver.ui.common.DriverPayerDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Car location, order traces, driver pay. */
public class OrdersTest extends AppTestBase {

    @Test
    public void carLocationListsTheGpsPointsAndMarksThemOnTheMap() throws Exception {
        // location() returns only once the adapter is set, which happens when the GPS answer has
        // arrived.
        CarLocationActivity a = location(3003, CarLocationActivity.TYPE_EXPRESS);
        RecyclerView list = list(a);
        assertEquals(3, list.getAdapter().getItemCount());
        // Each row text begins with a space before the gather time, then the position, each part
        // followed by a newline.
        assertEquals(" 2025-06-11 08:30:00\n上海市嘉定区曹安公路\n", row(list, 0));
        assertEquals(" 2025-06-11 17:50:00\n徐州市铜山区京沪高速\n", row(list, 2));
        List<Overlay> marks = overlays(a);
        assertEquals(4, marks.size());  // one per point, then the marker at the last one
        // The last overlay is the marker, placed at the last GPS point's coordinates.
        assertEquals(34.2058, ((Marker) marks.get(3)).getPosition().latitude, 1e-9);
        assertEquals(117.284, ((Marker) marks.get(3)).getPosition().longitude, 1e-9);

        View map = a.findViewById(R.id.mMapView);
        // The radio buttons swap the map and the list with INVISIBLE rather than GONE, so the
        // hidden view keeps its layout.
        a.findViewById(R.id.rb_map).performClick();
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
        a.findViewById(R.id.rb_list).performClick();
        assertEquals(View.INVISIBLE, map.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void carLocationTypesAskTheirOwnPathAndAnUnknownTypeSendsNothing() throws Exception {
        // The listener is installed before any launch, so sent.get(0) is the first activity's
        // request.
        List<String> sent = sent();
        CarLocationActivity big = location(1001, CarLocationActivity.TYPE_BIGDRAY);
        // Passing the URL as the message shows what was actually asked when the check fails.
        assertTrue(sent.get(0), sent.get(0).contains("/express/1001/gpses"));
        assertEquals(" 2025-06-05 18:20:00\n南京市玄武区中山路\n", row(list(big), 1));
        // Three overlays means two GPS points plus the final marker, matching one overlay per
        // point plus one.
        assertEquals(3, overlays(big).size());

        CarLocationActivity dray = location(2012, CarLocationActivity.TYPE_DRAYAGE);
        assertTrue(sent.get(1), sent.get(1).contains("/drayage/2012/gpses"));
        assertEquals(" 2025-06-10 10:40:00\n上海市黄浦区人民大道\n", row(list(dray), 1));
        assertEquals(3, overlays(dray).size());

        // Type 3 is expected to match none of the known types. The list still holds the two
        // earlier URLs, no adapter is set and the map stays empty.
        CarLocationActivity unknown = launch(CarLocationActivity.class,
                new Intent().putExtra("id", 3003).putExtra("type", 3));
        assertEquals(2, sent.size());
        assertNull(((RecyclerView) unknown.findViewById(R.id.recyclerview)).getAdapter());
        assertTrue(overlays(unknown).isEmpty());
    }

    @Test
    public void traceShowsTheOrdersStepsNewestFirst() throws Exception {
        // The three trace rows must appear ordered by updated_at, newest first.
        TraceActivity a = launch(TraceActivity.class, new Intent().putExtra("id", 1001));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });
        assertEquals("07:45\n2025-06-06\n车辆运输中\n【济南】历城区工业北路16号\n", row(list, 0));
        assertEquals("18:20\n2025-06-05\n车辆已到达中转站\n【南京】江宁区将军大道88号\n", row(list, 1));
        assertEquals("09:10\n2025-06-05\n车辆已装车发运\n【上海】嘉定区曹安公路4999号\n", row(list, 2));
    }

    @Test
    public void traceOfAnOrderWithoutTracesShowsTheEmptyRow() throws Exception {
        List<String> sent = sent();
        TraceActivity a = launch(TraceActivity.class, new Intent().putExtra("id", 1003));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // An empty answer gives no rows to wait for, so the loading dialog closing marks
                // the end of the request. This assumes the activity showed a dialog; otherwise
                // getLatestDialog gives null.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertTrue(sent.get(0).contains("/orders/1003/traces"));
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        // An empty trace list is shown as one placeholder row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("没有位置信息，请您稍后再试~\n", row(list, 0));
    }

    @Test
    public void driverPayListsTheMarketAndAssignsAnOrder() throws Exception {
        DriverPayerActivity a = launch(DriverPayerActivity.class, null);
        // Fifty rows is the first market page; the server's page_size for this request is 50.
        final RecyclerView list = rows(a, 50);
        assertTrue(row(list, 0).contains("DB2025060501001"));

        // Robolectric records the started Intent but does not start the activity. The test takes
        // the Intent, parcels it so the order extra is rebuilt, and launches the detail screen
        // itself.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = nextStarted();
        assertEquals(DriverPayerDetailActivity.class.getName(), started.getComponent().getClassName());
        final DriverPayerDetailActivity d = launch(DriverPayerDetailActivity.class, delivered(started));
        String shown = texts(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("DB2025060501001") && shown.contains("北京") && shown.contains("待运输")
                && shown.contains("9600元") && shown.contains("托运并监管"));

        // The plate has 8 characters, inside the server's 7..15 range. The phone is 11 digits
        // starting with 1.
        submit(d, "沪A·D8123", "13912345678");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The detail screen finishes only after the server accepts the assignment.
                return d.isFinishing();
            }
        });
        // order() reads the server's live data, so these values show that the write was stored,
        // not just displayed.
        JsonObject order = order(1001);
        assertEquals(50, order.get("status").getAsInt());
        assertEquals("沪A·D8123", order.get("plate_number").getAsString());
        assertEquals("13912345678", order.get("driver_phone").getAsString());

        a.onRefresh();  // pull-to-refresh: the assigned order leaves the market
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The market is sorted by id. Once 1001 is assigned with status 50 it leaves the
                // 20..22 filter, and 1002 becomes the first row.
                return row(list, 0).contains("DB2025060601002");
            }
        });
        // The first page stays full because the market still has more than 50 open orders.
        assertEquals(50, list.getAdapter().getItemCount());
    }

    @Test
    public void driverPayListLoadsPage2AtItsEndStopsAtTheLastAndPagesAgainAfterRefresh() throws Exception {
        List<String> sent = sent();
        DriverPayerActivity a = launch(DriverPayerActivity.class, null);
        RecyclerView list = rows(a, 50);
        list.scrollBy(0, 300);  // far from the end: no next page yet
        assertEquals(1, sent.size());
        list.scrollBy(0, 100000);  // page 2 is asked at 50 rows
        // Sixty-three rows are 50 from page 1 plus 13 from page 2, so page 2 is the last.
        rows(a, 63);
        assertEquals(2, sent.size());
        assertTrue(sent.get(1), sent.get(1).endsWith("page=2"));

        a.onRefresh();  // page 1 again, before page 2's rows were scrolled through
        rows(a, 50);
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);  // page 2 once more
        rows(a, 63);
        // The four requests are page 1, page 2, page 1 after refresh and page 2 again. The fourth
        // shows that refresh resets the page counter.
        assertEquals(4, sent.size());
        assertTrue(sent.get(3), sent.get(3).endsWith("page=2"));

        list.scrollBy(0, 100000);  // asks for page 3, past the last page
        assertEquals("正在加载下一页...", ShadowToast.getTextOfLatestToast());
        // The toast appears, but no request is queued for page 3 because page 2 was the last.
        assertEquals(4, sent.size());
    }

    @Test
    public void driverPayDetailFlagsMistakesAndToastsForStatus50() throws Exception {
        List<String> sent = sent();
        DriverPayerDetailActivity d = detail(1001);
        EditText plate = (EditText) d.findViewById(R.id.et_carmark);
        EditText phone = (EditText) d.findViewById(R.id.et_driver_phone);
        submit(d, "沪A·D81", "13912345678");  // 6 characters
        assertNotNull(plate.getError());
        assertNull(phone.getError());
        // A 10-digit phone flags only the phone field.
        submit(d, "沪A·D8123", "1391234567");
        assertNotNull(phone.getError());

        // Order 1004's status is outside 20..22, as the toast shows. The button stays visible, so
        // the refusal comes from the click handler.
        DriverPayerDetailActivity taken = detail(1004);
        assertEquals(View.VISIBLE, taken.findViewById(R.id.btn_submit).getVisibility());
        submit(taken, "京A·12345", "13912345678");
        assertEquals("只有代运输订单才能代司机接单", ShadowToast.getTextOfLatestToast());

        // All three rejections were decided in the app: no request was queued, nothing finished,
        // and order 1001 keeps status 20.
        assertTrue(sent.isEmpty());
        assertFalse(d.isFinishing() || taken.isFinishing());
        assertEquals(20, order(1001).get("status").getAsInt());
    }

    // ---------------------------------------------------------------- helpers

    /** URLs of the requests queued from now on. */
    private static List<String> sent() {
        // The list fills only with requests queued after this call. Each URL is recorded at
        // REQUEST_QUEUED, so requests answered from cache still count.
        final List<String> urls = new ArrayList<>();
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestEventListener(new RequestQueue.RequestEventListener() {
                    public void onRequestEvent(Request<?> request, int event) {
                        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                            urls.add(request.getUrl());
                        }
                    }
                });
        return urls;
    }

    private CarLocationActivity location(int id, int type) throws Exception {
        final CarLocationActivity a = launch(CarLocationActivity.class,
                new Intent().putExtra("id", id).putExtra("type", type));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A null adapter means no answer yet. For an unknown type it stays null, so this
                // helper is used only for the known types.
                return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter() != null;
            }
        });
        return a;
    }

    private static List<Overlay> overlays(CarLocationActivity a) {
        return ((MapView) a.findViewById(R.id.mMapView)).getMap().getOverlays();
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recyclerview);
    }

    private static RecyclerView rows(Activity a, final int count) throws Exception {
        final RecyclerView list = list(a);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait requires an exact count, so overshooting it, for example by an extra
                // page, never satisfies it.
                return list.getAdapter().getItemCount() == count;
            }
        });
        return list;
    }

    private static String row(RecyclerView list, int i) {
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind holders. Without this,
        // or for a position outside the laid-out area, findViewHolderForAdapterPosition gives null
        // and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return texts(list.findViewHolderForAdapterPosition(i).itemView);
    }

    /** The Intent as the system delivers it: through a Parcel. */
    private static Intent delivered(Intent sent) {
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        // The Parcel must be rewound to the start before createFromParcel reads back what was
        // written.
        p.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(p);
        // The Parcel goes back to the pool only after the new Intent has been read from it.
        p.recycle();
        return intent;
    }

    private JsonObject order(int id) {
        // The server's JSON data is searched directly. A missing id fails the test with
        // AssertionError rather than returning null.
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    private DriverPayerDetailActivity detail(int id) {
        // Gson maps the server's stored record onto OrderItem, and the Intent is parceled just as
        // a click from the list would deliver it.
        OrderItem item = new Gson().fromJson(order(id), OrderItem.class);
        return launch(DriverPayerDetailActivity.class, delivered(new Intent().putExtra("order", item)));
    }

    private static void submit(DriverPayerDetailActivity d, String plate, String phone) {
        ((EditText) d.findViewById(R.id.et_carmark)).setText(plate);
        ((EditText) d.findViewById(R.id.et_driver_phone)).setText(phone);
        // Both fields are filled before the click, so each call checks one plate and phone pair.
        d.findViewById(R.id.btn_submit).performClick();
    }
}
