/*
 * Drives the carrier's order list on the main screen's fourth page against seeded companies,
 * shipments and books, then checks both the screen and the backend store. Each test sets member
 * with carrier() and seeds orders with order() before openOrders() logs in, builds MainActivity
 * and waits for the list to reach the expected size. That call also fills main and list for the
 * other helpers. Actions go through tap(), which clicks a row's button and returns the activity it
 * started; the test builds that activity from the intent and hands its result back to main through
 * receiveResult, as the system would.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Book;
import com.alnotix.android.ycb.model.Company;
import com.alnotix.android.ycb.model.Shipment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarrierBookFragmentTest extends CarrierTestBase {

    /**
     * The logged-in carrier; order() reads its companyId, so each test assigns it before seeding
     * any order.
     */
    private JsonObject member;
    /**
     * Set by openOrders(); tap(), shows() and the assertions read these two fields, so they hold
     * nothing useful before that call.
     */
    private MainActivity main;
    private RecyclerView list;

    /** An order of the member's company on a new shipment in the given status. */
    private JsonObject order(String name, String status) {
        // shipment() stores the shipment as NEW; its status is then overwritten here, and the same
        // status is repeated on the book as shipmentStatus.
        JsonObject shipment = shipment(name);
        shipment.addProperty("status", status);
        // The book carries a bid of 77 and the member's company id, which opensTheOrderDetail
        // checks against the Book and Company extras.
        return put("books", "company", member.get("companyId"), "shipment", shipment.get("id"), "bid", 77,
                "shipmentName", name, "shipmentStatus", status, "contactName", "货主", "contactPhone", "13900000001",
                "insuranceStatus", "NOINSURE", "value", 3000, "startCity", 320100, "endCity", 440100,
                "createDate", System.currentTimeMillis());
    }

    /** The app's 我的订单 tab, logged in as the member, once it lists the given number of orders. */
    private void openOrders(int orders) {
        login(member);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 3 is the orders tab; idling the main looper lets the pager create its fragment
        // before the lookup below.
        main.viewPager.setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The fragment is looked up by the tag a FragmentPagerAdapter gives each page, built from
        // the pager's id and position 3.
        list = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + main.viewPager.getId() + ":3")
                .getView().findViewById(R.id.recycler_view);
        // Orders load asynchronously, so the adapter's count is polled until it equals the
        // expected number.
        waitUntil(() -> list.getAdapter().getItemCount() == orders);
    }

    /** Taps an action of an order and returns the screen it starts. */
    private Intent tap(int row, int action) {
        click(row(list, row).findViewById(action));
        // peek leaves the intent queued; getNextStartedActivity then removes it, so the next tap
        // waits for a fresh start.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Whether the first order, once listed, shows the action. */
    private boolean shows(int action) {
        View first = row(list, 0);
        // A row that is not laid out comes back null, which counts as not shown rather than
        // throwing.
        return first != null && first.findViewById(action).getVisibility() == View.VISIBLE;
    }

    private void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void filtersRefundReviewsAndApprovesARefund() {
        member = carrier("13800000001", "VERIFIED");
        order("宝马X5", "MATCHED");
        JsonObject refunding = order("奥迪A6", "REFUND_CARRIER_REVIEW");
        // The refund record's description is the text the approval dialog must quote.
        put("refunds", "shipment", refunding.get("shipment"), "description", "车主不运了");
        openOrders(2);

        // Checking the action-bar box filters the list; only the order in refund review remains.
        actionCheckBox(main).setChecked(true);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(list, 0)).contains("奥迪A6"));
        click(row(list, 0).findViewById(R.id.action_approve_refund));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("车主不运了"));
        confirm();
        waitForToast("已成功确认客户退款！");
        // The book holds the shipment id under shipment; the store's record of that shipment must
        // have moved to REFUND_IN_REVIEW.
        assertEquals("REFUND_IN_REVIEW", Store.str(backend.store.get("shipments", Store.num(refunding, "shipment")), "status"));
        // With the filter still checked, the approved order no longer matches, so the list
        // empties.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void dispatchesADriverOfTheCompany() {
        member = carrier("13800000001", "VERIFIED");
        JsonObject order = order("宝马X5", "MATCHED");
        // Giving the new member the carrier's companyId places it in the same company, so its
        // driver record is the one the picker lists.
        JsonObject driverMember = addMember("13700000001", "pw", "Driver", "李师傅");
        driverMember.add("companyId", member.get("companyId"));
        JsonObject driver = put("drivers", "member", driverMember.get("id"), "name", "李师傅", "carNumber", "苏A12345");
        openOrders(1);

        Intent pick = tap(0, R.id.action_dispatch);
        DriverActivity drivers = Robolectric.buildActivity(DriverActivity.class, pick).setup().get();
        // Each poll advances the clock 200 ms so the queued image load can finish; the wait ends
        // once one driver is listed and the image view has a drawable.
        waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // Picasso's batch delay
            return drivers.listView.getCount() == 1 && drivers.imageView.getDrawable() != null;
        });
        // The list item's text joins the driver's name and car number with a space.
        assertEquals("李师傅 苏A12345", drivers.listView.getItemAtPosition(0).toString());
        shadowOf(drivers.listView).performItemClick(0);
        // Picking a row sets the result and finishes DriverActivity; that result is then delivered
        // to main for the pick intent.
        assertTrue(drivers.isFinishing());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(drivers).getResultIntent());

        waitForToast("已派车: 李师傅");
        // Only one track exists, so any match is it; it must link the picked driver to the order's
        // shipment.
        JsonObject track = backend.store.first("tracks", t -> true);
        assertEquals(driver.get("id"), track.get("driver"));
        assertEquals(order.get("shipment"), track.get("shipment"));
        // After dispatch the first row offers the address action, the same action the next test
        // uses on a DISPATCHED order.
        waitUntil(() -> shows(R.id.action_address));
    }

    @Test
    public void reportsTheLocationOfADispatchedOrder() {
        member = carrier("13800000001", "VERIFIED");
        JsonObject order = order("宝马X5", "DISPATCHED");
        // Both place names contain the first query character, so the first search lists two places
        // and the narrower query one.
        put("places", "name", "南京南站", "address", "雨花台区", "adcode", "320114",
                "formattedAddress", "江苏省南京市雨花台区南京南站");
        put("places", "name", "上海虹桥站", "address", "闵行区", "adcode", "310112",
                "formattedAddress", "上海市闵行区上海虹桥站");
        openOrders(1);

        Intent search = tap(0, R.id.action_address);
        InputTipsActivity tips = Robolectric.buildActivity(InputTipsActivity.class, search).setup().get();
        ((SearchView) tips.findViewById(R.id.query)).setQuery("站", false);
        ListView found = tips.findViewById(R.id.list_view);
        // The adapter stays null until the first search completes, hence the null check.
        waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        ((SearchView) tips.findViewById(R.id.query)).setQuery("南京南", false);
        waitUntil(() -> found.getAdapter().getCount() == 1);
        shadowOf(found).performItemClick(0);
        // The tips screen's result carries the chosen place, which main applies as the order's
        // current location.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, shadowOf(tips).getResultIntent());

        waitForToast("已更新位置: 江苏省南京市雨花台区南京南站");
        JsonObject track = backend.store.first("tracks", t -> true);
        assertEquals(order.get("shipment"), track.get("shipment"));
        // The track keeps the formatted address, not the short name or the district.
        assertEquals("江苏省南京市雨花台区南京南站", Store.str(track, "currentAddress"));
    }

    @Test
    public void uploadsThePolicyPdfThroughThePickerOrTheFileBrowser() throws Exception {
        member = carrier("13800000001", "VERIFIED");
        JsonObject first = order("宝马X5", "MATCHED");
        JsonObject second = order("奥迪A6", "MATCHED");
        // The returned intent is kept so the picker can be unregistered halfway through the test.
        Intent pick = installPdfPicker();
        // One file serves both routes: its uri becomes the picker's answer, and the file browser
        // lists it by name.
        File file = new File(Environment.getExternalStorageDirectory(), "policy.pdf");
        byte[] pdf = "%PDF-1.4 policy".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), pdf);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        openOrders(2);

        // Row 0 holds the order created second, so that order's id keys the stored blob below.
        Intent picking = tap(0, R.id.action_upload_insurance);
        // Action and type are joined so one assertion checks both.
        assertEquals(Intent.ACTION_GET_CONTENT + " application/pdf", picking.getAction() + " " + picking.getType());
        shadowOf(main).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitForToast("保单已成功上传！");
        // Uploads are stored under a key made of the book id and the file name.
        assertArrayEquals(pdf, backend.store.blobs.get("policy/" + second.get("id") + "/policy.pdf"));
        assertEquals("UPLOADED", Store.str(second, "insuranceStatus"));
        waitUntil(() -> shows(R.id.action_view_insurance));

        // without a picker, the in-app file browser
        packages.removeResolveInfosForIntent(pick, "com.android.documentsui");
        // The earlier success toast is cleared so the wait below can only match the second
        // upload's toast.
        ShadowToast.reset();
        // With nothing resolving the pick intent any more, the same action starts OpenFileActivity
        // instead.
        Intent browse = tap(1, R.id.action_upload_insurance);
        OpenFileActivity files = Robolectric.buildActivity(OpenFileActivity.class, browse).setup().get();
        // The entry is chosen by its position among the browser's listed names, then OK sets the
        // result.
        shadowOf(files.listView).performItemClick(files.entries.indexOf("policy.pdf"));
        click(files.okButton);
        shadowOf(main).receiveResult(browse, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        waitForToast("保单已成功上传！");
        // Row 1 is the order created first.
        assertArrayEquals(pdf, backend.store.blobs.get("policy/" + first.get("id") + "/policy.pdf"));
    }

    @Test
    public void uploadsThePolicyPdfFromAContentStreamOfUnknownSize() {
        member = carrier("13800000001", "VERIFIED");
        JsonObject order = order("宝马X5", "MATCHED");
        installPdfPicker();
        byte[] pdf = "%PDF-1.4 policy".getBytes(StandardCharsets.UTF_8);
        // a channel's stream, like a provider's pipe, reports no bytes available
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/policy.pdf");
        // The content resolver answers this uri with the channel stream, so the app can only get
        // the bytes by reading that stream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri,
                Channels.newInputStream(Channels.newChannel(new ByteArrayInputStream(pdf))));
        openOrders(1);

        // The picker's answer is handed straight back with the content uri.
        shadowOf(main).receiveResult(tap(0, R.id.action_upload_insurance), Activity.RESULT_OK, new Intent().setData(uri));
        waitForToast("保单已成功上传！");
        // The stored blob matches every byte only if the whole stream was read although it
        // reported no size.
        assertArrayEquals(pdf, backend.store.blobs.get("policy/" + order.get("id") + "/policy.pdf"));
    }

    @Test
    public void opensTheOrderDetail() {
        member = carrier("13800000001", "VERIFIED");
        JsonObject order = order("宝马X5", "MATCHED");
        openOrders(1);
        // Tapping the row itself, not one of its actions, opens the detail screen.
        click(row(list, 0));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The shipment, book and company travel as Serializable extras.
        assertEquals("宝马X5", ((Shipment) detail.getSerializableExtra("shipment")).getName());
        assertEquals(77L, (long) ((Book) detail.getSerializableExtra("book")).getBid());
        // carrier() builds the company name from a fixed prefix followed by the phone number.
        assertEquals("顺达物流13800000001", ((Company) detail.getSerializableExtra("company")).getName());
        // The book's id must equal the id the store gave the seeded book.
        assertEquals(order.get("id").getAsLong(), (long) ((Book) detail.getSerializableExtra("book")).getId());
    }

    /** Grants storage access and installs a document picker for PDFs; returns the intent it answers. */
    private static Intent installPdfPicker() {
        // Grants both storage permissions before any upload runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The picker is registered for exactly this intent: GET_CONTENT for application/pdf in the
        // openable category.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "PickActivity";
        // From here the package manager resolves the intent to the registered activity, so the app
        // takes the picker route.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, picker);
        return pick;
    }
}
