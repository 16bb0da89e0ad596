/*
 * Covers the station list that the app launches into, and the station info screen. It checks rows
 * with their service chips, the Intents that rows, chips and tiles start, the introduction
 * dialog's WebView URL, and the dial action with and without a dialer. One case adds stations to
 * the server's data before launch, so recycled rows must drop their old chips. The helpers lay a
 * RecyclerView out before reading holders and search the view tree depth first for a view by
 * predicate or text.
 */
package cn.prilalin.driver;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import cn.prilalin.driver.config.AppConfig;
import cn.prilalin.driver.ui.carowner.CMainActivity;
import cn.prilalin.driver.ui.drayage.NearByActivity;
import cn.prilalin.driver.ui.express.AddExpressActivity;
import cn.prilalin.driver.ui.line.LineRouteActivity;
import cn.prilalin.driver.ui.station.StationActivity;
import cn.prilalin.driver.ui.station.StationInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Station list, station info. */
public class StationTest extends AppTestBase {

    /** The launcher lists the seeded stations with their chips; a row and a chip open their screens. */
    @Test
    public void stationListOpensInfoAndServices() throws Exception {
        // Resolving the launch Intent through the package manager shows that the manifest names
        // StationActivity as the launcher.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StationActivity.class.getName(), main.getComponent().getClassName());
        StationActivity a = launch(StationActivity.class, main);
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        View first = row(rv, 0);
        // The row text ends with the five service chip labels in seed order, after the station,
        // city, address and master lines.
        assertEquals("上海嘉定站\n上海\n上海市嘉定区曹安公路4999号\n站长: 陈建国 13916000001\n"
                + "大板托运\n小板速运\n专线运输\n市内提车\n市内交车\n", texts(first));

        first.performClick();
        // opened() asserts the class of the next started Intent and returns it, so the extras can
        // be checked.
        Intent info = opened(StationInfoActivity.class);
        assertEquals(1, info.getIntExtra("id", -1));
        assertEquals(121.2655f, info.getFloatExtra("lon", 0), 0.0001f);
        assertEquals("上海嘉定站", info.getStringExtra("stageName"));

        // The chip and the row must carry the same station id, coordinates and city into their
        // Intents.
        withText(first, "市内提车").performClick();
        Intent nearby = opened(NearByActivity.class);
        assertEquals(1, nearby.getIntExtra("id", -1));
        assertEquals(31.3747f, nearby.getFloatExtra("lat", 0), 0.0001f);
        assertEquals(121.2655f, nearby.getFloatExtra("lng", 0), 0.0001f);
        assertEquals("上海", nearby.getStringExtra("city"));
        // The big-dray chip starts CMainActivity with no extras that this test checks.
        withText(first, "大板托运").performClick();
        opened(CMainActivity.class);
    }

    /** A row recycled for a station without services shows no chips of the station it showed before. */
    @Test
    public void recycledRowOfStationWithoutServicesHasNoChips() throws Exception {
        JsonArray stations = server.data().getAsJsonArray("stations");
        // Thirty copies of station 0 without a services key, with ids 10..39, make 33 rows. Only
        // the first three have chips.
        for (int i = 0; i < 30; i++) {
            JsonObject station = stations.get(0).getAsJsonObject().deepCopy();
            station.remove("services");
            station.addProperty("id", 10 + i);
            stations.add(station);
        }
        StationActivity a = launch(StationActivity.class, null);
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 33);
        // A first layout binds the rows before scrolling.
        row(rv, 0);
        // Sixty scrolls of 100 px move 6000 px, enough to reach the end. Row views that showed
        // chips earlier are then rebound to stations without services.
        for (int i = 0; i < 60; i++) {
            rv.scrollBy(0, 100);
        }
        // The last child is adapter position 32, the 33rd and final row, which proves the end was
        // reached.
        assertEquals(32, rv.getChildAdapterPosition(rv.getChildAt(rv.getChildCount() - 1)));
        // Every visible row's layoutInfo must be empty, so binding a station without services has
        // to clear the chips left from before.
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup chips = (ViewGroup) rv.getChildAt(i).findViewById(R.id.layoutInfo);
            assertEquals(0, chips.getChildCount());
        }
    }

    /** Header from the extras, service tiles from the server, tiles, 介绍 and the phone icon. */
    @Test
    public void stationInfoShowsServicesAndActions() throws Exception {
        Intent it = new Intent();
        it.putExtra(StationInfoActivity.ID, 1);
        it.putExtra(StationInfoActivity.LAT, 31.3747f);
        it.putExtra(StationInfoActivity.LNG, 121.2655f);
        it.putExtra(StationInfoActivity.CITY, "上海");
        it.putExtra(StationInfoActivity.CENTER, "华东运营中心");
        it.putExtra(StationInfoActivity.ADDRESS, "上海市嘉定区曹安公路4999号");
        it.putExtra(StationInfoActivity.MASTER, "陈建国");
        it.putExtra(StationInfoActivity.PHONE, "13916000001");
        it.putExtra(StationInfoActivity.STAGENAME, "上海嘉定站");
        StationInfoActivity a = launch(StationInfoActivity.class, it);
        assertEquals("华东运营中心", text(a.findViewById(R.id.tv_center)));
        assertEquals("上海市嘉定区曹安公路4999号", text(a.findViewById(R.id.tv_address)));
        // tv_master joins a fixed prefix, the master and the phone from the extras.
        assertEquals("站长: 陈建国 13916000001", text(a.findViewById(R.id.tv_master)));
        assertEquals("上海嘉定站", a.getSupportActionBar().getTitle().toString());

        final RecyclerView grid = (RecyclerView) a.findViewById(R.id.rv_server);
        // Five tiles come from the server's services answer for station 1.
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // Laying out up to position 4 binds all five tiles, so texts(grid) sees each label in
        // order.
        row(grid, 4);
        assertEquals("大板托运\n小板速运\n专线运输\n市内提车\n市内交车\n", texts(grid));
        // A tile's label is a TextView inside the clickable row, so tile() clicks the label's
        // parent.
        tile(grid, "市内交车").performClick();
        Intent nearby = opened(NearByActivity.class);
        assertEquals(1, nearby.getIntExtra("id", -1));
        assertEquals(121.2655f, nearby.getFloatExtra("lng", 0), 0.0001f);
        assertEquals("上海", nearby.getStringExtra("city"));
        tile(grid, "专线运输").performClick();
        opened(LineRouteActivity.class);
        tile(grid, "大板托运").performClick();
        opened(CMainActivity.class);
        tile(grid, "小板速运").performClick();
        opened(AddExpressActivity.class);

        a.findViewById(R.id.btn_introduce).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog's WebView is found by type, since no id is used to reach it.
        WebView wv = (WebView) first(dialog.getWindow().getDecorView(), v -> v instanceof WebView);
        assertEquals(AppConfig.api_url + "stations/introduce", shadowOf(wv).getLastLoadedUrl());
        dialog.dismiss();

        // No dialer installed: a toast; with one: ACTION_DIAL to the master's phone.
        a.findViewById(R.id.iv_call).performClick();
        // With no activity registered for ACTION_DIAL, the resolve check fails and only a toast
        // follows.
        assertEquals("未安装电话应用，无法拨打电话", ShadowToast.getTextOfLatestToast());
        // Registering a ResolveInfo for ACTION_DIAL makes the same click start the dial Intent.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), new ResolveInfo());
        a.findViewById(R.id.iv_call).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13916000001", dial.getDataString());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // As in OrdersTest, the forced layout makes the holder exist; a position outside the
        // laid-out area still gives null.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Intent opened(Class<?> cls) {
        Intent it = nextStarted();
        assertEquals(cls.getName(), it.getComponent().getClassName());
        return it;
    }

    /** The service tile named name (its clickable row). */
    private static View tile(View grid, String name) {
        // getParent() is cast to View, so the label must sit directly in the tile's view group.
        return (View) withText(grid, name).getParent();
    }

    private static View withText(View root, String text) {
        // The whole text must match exactly; a label that only contains the text does not match.
        return first(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Searches pre-order and depth first: the root is tested first, then each child subtree in
     * index order. The first match is returned, and null when none matches.
     */
    private static View first(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
