/*
 * Starts MainActivity and checks ShipmentFragment, its first pager page, against shipments stored
 * in the back end. car stores shipments with falling creation times, and start builds the app and
 * optionally logs in. names, row and waitForRows read the RecyclerView's laid-out children and its
 * adapter count. The tests cover section order and paging, refresh throttling and the hot-city
 * filter, a city picked during a load, and opening the detail pager. They also cover actions on
 * one's own rows, a tow row and a failed page.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Shipment;
import com.google.gson.JsonObject;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shipment list, MainActivity's first tab: own shipments above the public ones, paging,
 * refreshing, the hot-city filter, opening a shipment and the actions on one's own rows.
 */
public class ShipmentFragmentTest extends AppTestBase {

    private JsonObject me;
    private JsonObject other;
    private long clock = System.currentTimeMillis();

    @Before
    public void addMembers() {
        me = addMember("13800138000", "secret", "Shipper", "张先生");
        other = addMember("13900139000", "secret", "Shipper", "李先生");
    }

    /** A stored shipment; each one is a minute older than the one before. */
    private JsonObject car(JsonObject lister, String name, int startCity, String status, boolean paid) {
        JsonObject car = new JsonObject();
        car.add("listBy", lister.get("id"));
        car.addProperty("name", name);
        car.addProperty("startCity", startCity);
        car.addProperty("endCity", 110101);
        car.addProperty("status", status);
        car.addProperty("paid", paid);
        car.addProperty("bidNumber", 0);
        car.addProperty("createDate", clock -= 60000);
        return backend.store.put("shipments", car);
    }

    /**
     * Set by start. Every test calls start before using them.
     */
    private MainActivity main;
    private ShipmentFragment list;
    private RecyclerView rows;

    /** Starts the app; with a phone, logs in as the login screen does and comes back to the list. */
    private void start(String phone) {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        main = app.get();
        list = (ShipmentFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_pager + ":0");
        rows = list.getView().findViewById(R.id.recycler_view);
        SwipeRefreshLayout refresh = list.getView().findViewById(R.id.swipe_container);
        // Waits for the first load to end, so later row counts never see the list while it is
        // still refreshing.
        waitUntil(() -> !refresh.isRefreshing());
        if (phone != null) {
            login(main.accountService, phone, "secret");
            // Pausing and resuming the activity stands for returning from the login screen.
            // Resuming is what makes the list load again for the logged-in member.
            app.pause().resume();
        }
    }

    private List<String> names() {
        waitUntil(() -> true);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView name = row.findViewById(R.id.shipment_name);
            // Separator rows have no shipment_name view. They are recorded as their separator text
            // in brackets, which is how section headers appear in the expected lists.
            names.add(name != null ? name.getText().toString() : "[" + ((TextView) row.findViewById(R.id.textSeparator)).getText() + "]");
        }
        return names;
    }

    /**
     * Only laid-out children are searched, so the row must be on screen. The error lists the rows
     * that are.
     */
    private View row(String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView view = rows.getChildAt(i).findViewById(R.id.shipment_name);
            if (view != null && name.contentEquals(view.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + names());
    }

    private void waitForRows(int count) {
        waitUntil(() -> rows.getAdapter().getItemCount() == count);
    }

    @Test
    public void ownShipmentsComeFirstThenThePublicOnesPagedAsTheListScrolls() {
        car(me, "A4L", 330100, "NEW", false);
        car(me, "Q5", 330100, "CANCELED", false);
        for (int i = 1; i <= 25; i++) {
            car(other, "车" + i, 440100, "NEW", false);
        }
        car(other, "取消的车", 440100, "CANCELED", false);
        start("13800138000");

        // header, own A4L, header, the first page of 20 open ones (A4L among them shows once)
        waitForRows(1 + 1 + 1 + 19);
        assertEquals("[[我发布的轿车], A4L, [待托运的轿车], 车1]", names().subList(0, 4).toString());
        // Scrolling to the last row requests the next page, which brings the remaining six of the
        // 25 open public shipments. Neither canceled shipment is ever listed.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitForRows(1 + 1 + 1 + 25);
    }

    @Test
    public void refreshingReloadsButNotTwiceWithinTenSecondsAndHotCitiesFilter() throws Exception {
        car(other, "杭州的车", 330100, "NEW", false);
        start(null);
        waitForRows(1);
        car(other, "广州的车", 440100, "NEW", false);

        // This click comes within ten seconds of the first load, so nothing is reloaded and the
        // shipment stored after start stays missing.
        click(list.getView().findViewById(R.id.refresh_shipment_list));
        assertEquals("[杭州的车]", names().toString());
        // lastLoadTime is static, so it is set with a null target. Moving it exactly ten seconds
        // back is enough for the next click to reload.
        Field lastLoad = ShipmentFragment.class.getDeclaredField("lastLoadTime");
        lastLoad.setAccessible(true);
        lastLoad.set(null, new Date(System.currentTimeMillis() - 10000));
        click(list.getView().findViewById(R.id.refresh_shipment_list));
        waitForRows(2);
        car(other, "成都的车", 510100, "NEW", false);
        // Date(0) puts the last load far in the past, so onRefresh, the pull-to-refresh callback,
        // also reloads and picks up the third shipment.
        lastLoad.set(null, new Date(0));
        list.onRefresh();
        waitForRows(3);

        RecyclerView hotCities = list.getView().findViewById(R.id.hot_cities);
        // The first hot city matches only the shipment whose startCity is 330100. Ticking it
        // leaves that one row and a subtitle counting one picked city, and unticking it restores
        // all three rows and clears the subtitle.
        CheckBox hangzhou = (CheckBox) hotCities.getChildAt(0);
        assertEquals("杭州市", hangzhou.getText().toString());
        click(hangzhou);
        waitForRows(1);
        assertEquals("[杭州的车]", names().toString());
        assertEquals("已选1个城市", main.getSupportActionBar().getSubtitle());
        click(hangzhou);
        waitForRows(3);
        assertNull(main.getSupportActionBar().getSubtitle());
    }

    @Test
    public void aCityPickedWhileAPageLoadsListsOnlyThatCity() {
        car(other, "杭州的车", 330100, "NEW", false);
        car(other, "广州的车", 440100, "NEW", false);
        start(null);
        waitForRows(2);

        SwipeRefreshLayout refresh = list.getView().findViewById(R.id.swipe_container);
        // the back end answers nothing while its store is held, so the first page stays in flight
        synchronized (backend.store) {
            // reloadShipments(true) starts a first-page load that cannot finish while the store is
            // held, and the city is picked during that load. The list must end with only that
            // city's shipment, not the unfiltered page that was in flight.
            list.reloadShipments(true);
            click(((RecyclerView) list.getView().findViewById(R.id.hot_cities)).getChildAt(0));
        }
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals("[杭州的车]", names().toString());
    }

    @Test
    public void aTappedRowOpensTheDetailPagerOverTheListedShipments() {
        long[] ids = new long[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = car(other, "车" + i, 330100, "NEW", false).get("id").getAsLong();
        }
        start(null);
        waitForRows(3);

        // Tapping the middle row passes its own id and all three listed ids in the order they were
        // stored. car makes each shipment older than the one before, so that order is newest
        // first.
        click(row("车1"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShipmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[1], detail.getLongExtra("shipment.id", 0));
        assertArrayEquals(ids, detail.getLongArrayExtra("shipment.list"));
    }

    @Test
    public void ownRowsAreEditedCanceledAndTheirBookingCanceled() {
        JsonObject open = car(me, "A4L", 330100, "NEW", false);
        // A BOOKED shipment with a BOOKED order. Its cancel action is expected to cancel the order
        // rather than the shipment.
        JsonObject booked = car(me, "Q5", 330100, "BOOKED", false);
        JsonObject book = new JsonObject();
        book.add("shipment", booked.get("id"));
        book.addProperty("shipmentStatus", "BOOKED");
        backend.store.put("books", book);
        start("13800138000");
        // header, A4L, Q5, header (A4L, the open one, is not listed twice)
        waitForRows(4);

        click(row("A4L").findViewById(R.id.action_ship_edit));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The edit intent carries the whole Shipment as a Serializable extra.
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishCarActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("A4L", ((Shipment) edit.getSerializableExtra("shipment")).getName());

        // Cancelling the open shipment sets its stored status to CANCELED, and its row is dropped,
        // leaving three.
        click(row("A4L").findViewById(R.id.action_ship_cancel));
        confirm();
        waitUntil(() -> "CANCELED".equals(Store.str(open, "status")));
        waitForRows(3);
        assertEquals("轿车托运已取消。", ShadowToast.getTextOfLatestToast());

        // On the booked row the same cancel view carries the cancel-order label after the material
        // clear icon. Confirming it cancels the order and puts the shipment back to NEW.
        TextView cancelBooking = row("Q5").findViewById(R.id.action_ship_cancel);
        assertEquals(GoogleMaterial.Icon.gmd_clear.getCharacter() + " 取消定单", cancelBooking.getText().toString());
        click(cancelBooking);
        confirm();
        waitUntil(() -> "CANCELED".equals(Store.str(book, "shipmentStatus")));
        assertEquals("NEW", Store.str(booked, "status"));
        waitUntil(() -> "已成功取消定单！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOwnOrderWithAnUploadedPolicyOpensItFromItsRow() {
        JsonObject car = car(me, "A4L", 330100, "MATCHED", true);
        put("books", "shipment", car.get("id"), "shipmentStatus", "MATCHED", "insuranceStatus", "UPLOADED",
                "policy", "policy/1/policy.pdf");
        start("13800138000");
        waitForRows(3);

        int accent = main.getResources().getColor(R.color.accent);
        // A paid MATCHED shipment whose order has an UPLOADED policy shows the insurance action in
        // the accent colour. Tapping it opens PdfViewActivity.
        waitUntil(() -> row("A4L").findViewById(R.id.action_ship_view_insurance).getVisibility() == View.VISIBLE
                && ((TextView) row("A4L").findViewById(R.id.action_ship_view_insurance)).getCurrentTextColor() == accent);
        click(row("A4L").findViewById(R.id.action_ship_view_insurance));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PdfViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedUpShipmentSharesItsWaybillAndAMatchedOneCallsTheCarrier() {
        car(me, "A4L", 330100, "PICKED_UP", true);
        car(me, "Q5", 330100, "MATCHED", true);
        start("13800138000");
        waitForRows(4);

        click(row("A4L").findViewById(R.id.action_ship_ebol));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent waybill = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), waybill.getComponent().getClassName());
        // Tapping the waybill action makes the back end store a share token. The WebViewActivity
        // URL must end with the ebol page and that token.
        String token = Store.str(backend.store.first("share_tokens", t -> true), "token");
        assertTrue(waybill.getStringExtra("url").endsWith("/mpage/ebol.html?share_token=" + token));

        // CALL_PHONE is granted and the service phone loaded before the tap, so the tap starts
        // ACTION_CALL at once with a tel: uri.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        waitUntil(() -> main.accountService.getServicePhone() != null);
        click(row("Q5").findViewById(R.id.action_ship_call_carrier));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void aTowRowOffersTheDriverAppAndSaysSoWhenNoBrowserCan() {
        car(other, "A6", 330100, "NEW", false);
        TowActivityTest.addTow(me, "奥迪拖车", "NEW").addProperty("increases", 0);
        // With checkActivities on, Robolectric throws for an intent that no activity resolves. The
        // first grab therefore ends in the toast asking the user to install a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start("13800138000");
        waitForRows(2);
        View grab = rows.getChildAt(0).findViewById(R.id.accept_order);
        assertEquals("抢单", ((TextView) grab).getText().toString());

        click(grab);
        confirm();
        waitUntil(() -> "请先安装一个手机浏览器，再下载救援司机！".equals(ShadowToast.getTextOfLatestToast()));

        // Once a browser resolves the download URL, the grab starts ACTION_VIEW on that URL.
        UpdateVersionDialogFragmentTest.installBrowser("https://www.download.example/app/siji");
        click(grab);
        confirm();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://www.download.example/app/siji", download.getDataString());
    }

    /** Umeng's page and error reports go to the real SDK; a failed page leaves the list working. */
    @Test
    public void aFailedPageIsReportedAndTheListGoesOn() {
        JsonObject broken = car(other, "A6", 330100, "NEW", false);
        // A non-numeric bidNumber makes the first page fail and show the server-error toast. Once
        // the value is a number again, a forced reload lists the shipment.
        broken.addProperty("bidNumber", "many");
        start(null);
        waitUntil(() -> "访问服务器错误，请联系快捷通客服！".equals(ShadowToast.getTextOfLatestToast()));

        broken.addProperty("bidNumber", 2);
        list.reloadShipments(true);
        waitForRows(1);
        assertEquals("[A6]", names().toString());
    }
}
