/*
 * Checks ShipmentBidActivity against the shipment, shipper, bid and company that OrdersTestBase
 * keeps in the back end's store. open builds the screen from the extras a shipment row passes, and
 * firstRow waits for the single bid and lays out its row. reject ticks a reason in the rejection
 * dialog and confirms it. The tests follow the one bid through the bidder's pages, rejection under
 * each session state, and answers that arrive after the screen is destroyed.
 */
package com.alnotix.android.ycb.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.di.module.NetworkModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bids on one's shipment, opened from the shipment list's "view bids" (ShipmentFragment):
 * the list, the bidder's credit and company pages, the chat with the bidder and rejecting a bid.
 */
public class ShipmentBidActivityTest extends OrdersTestBase {

    /**
     * Builds the screen straight from an intent carrying the shipment's fields as extras, without
     * going through the list. shipment.id and shipment.listBy refer to the records OrdersTestBase
     * stored.
     */
    private ActivityController<ShipmentBidActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipmentBidActivity.class)
                .putExtra("shipment.id", id(shipment))
                .putExtra("shipment.name", "宝马 X5")
                .putExtra("shipment.value", 30)
                .putExtra("shipment.total", 1)
                .putExtra("shipment.startCityId", 320100)
                .putExtra("shipment.startCity", "南京市")
                .putExtra("shipment.endCity", "上海市")
                .putExtra("shipment.listBy", id(shipper));
        return Robolectric.buildActivity(ShipmentBidActivity.class, intent).setup();
    }

    private static View firstRow(ShipmentBidActivity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        // Robolectric lays out no ListView children by itself. populateItems creates them, so
        // getChildAt(0) is the bid's row. Tests call firstRow again after a change rather than
        // reuse an old row.
        shadowOf(list).populateItems();
        return list.getChildAt(0);
    }

    @Test
    public void listsTheBidsFromTheListAndOpensTheBiddersPagesAndChat() throws Exception {
        put("licenses", "company", id(company), "xinyongUrl", "http://credit.example/c/1");
        put("feedbacks", "company", id(company), "userName", "王先生", "description", "准时送达");
        addMember("13900000002", "pw", "Carrier", "李师傅").add("companyId", company.get("id"));
        Intent intent = fromTheList(R.id.action_ship_view_bid);
        assertEquals(ShipmentBidActivity.class.getName(), intent.getComponent().getClassName());
        ShipmentBidActivity activity = Robolectric.buildActivity(ShipmentBidActivity.class, intent).setup().get();

        View row = firstRow(activity);
        assertEquals("宝马 X5", text(activity.getWindow().getDecorView(), R.id.shipment_name));
        assertEquals("顺达物流", text(row, R.id.bid_company));
        // The stored bid price shows as yuan with a thousands separator and two decimals, and a
        // new bid shows the awaiting-confirmation status.
        assertEquals("¥3,000.00", text(row, R.id.bid_price));
        assertEquals("待确认", text(row, R.id.bid_status));

        click(row.findViewById(R.id.bid_certificate));
        Intent credit = next(activity);
        assertEquals(WebViewActivity.class.getName(), credit.getComponent().getClassName());
        assertEquals("http://credit.example/c/1", credit.getStringExtra("url"));
        assertEquals("顺达物流", credit.getStringExtra("title"));

        click(row.findViewById(R.id.bid_company));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next(activity)).setup().get();
        assertEquals("企业信息", page.getTitle().toString());
        // The company page loads in WebViewActivity from the back end's mpage path with the
        // company id. Fetching that same URL checks that the page carries the company name and the
        // stored feedback.
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals(backend.url() + "/mpage/company.html?id=" + id(company), url);
        String html = new String(new URL(url).openStream().readAllBytes(), UTF_8);
        assertTrue(html, html.contains("<h1>顺达物流</h1>") && html.contains("@王先生") && html.contains("准时送达"));

        click(row.findViewById(R.id.bid_chat));
        Intent chat = next(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("顺达物流", chat.getStringExtra("conversation.title"));
        assertEquals(id(shipment), chat.getLongExtra("shipment.id", 0));
    }

    private static Intent next(android.app.Activity activity) {
        // A start may come after an asynchronous step, so this polls with peek first.
        // getNextStartedActivity also consumes the intent, so each call returns the next start.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rejectsABidWithTheChosenReason() {
        login(shipper);
        ShipmentBidActivity activity = open().get();

        reject(firstRow(activity), 1);
        // Reason index 1 is stored as DECLINED_DATES_NOT_COMPATIBLE, and the refreshed row then
        // shows its label. Index 0, used in the other tests, is stored as DECLINED_PRICE_TOO_HIGH.
        waitUntil(() -> "DECLINED_DATES_NOT_COMPATIBLE".equals(Store.str(bid, "status")));
        waitUntil(() -> text(firstRow(activity), R.id.bid_status).equals("拒绝：时间不合适"));
    }

    @Test
    public void rejectingLogsInFirstAndIsRefusedToOthers() {
        // One activity is taken through four session states in turn. Each reject's effect is
        // checked before the next state is set up.
        ShipmentBidActivity activity = open().get();
        // logged out, with no saved account: the login screen
        reject(firstRow(activity), 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));

        // the session is gone but the account is saved: logs in again, then rejects
        login(shipper);
        NetworkModule.accessToken = null;
        reject(firstRow(activity), 0);
        waitUntil(() -> "DECLINED_PRICE_TOO_HIGH".equals(Store.str(bid, "status")));

        // the server no longer knows the token: 401, the login screen
        bid.addProperty("status", "NEW");
        backend.store.tokens.clear();
        reject(firstRow(activity), 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity));

        // not the lister: 406
        login(shipper);
        // Another member becomes the lister, so the server refuses both reject and accept with
        // their own toasts. The bid's status stays NEW.
        shipment.addProperty("listBy", id(addMember("13800000009", "pw", "Shipper", "赵")));
        reject(firstRow(activity), 0);
        waitUntil(() -> "你不是车主，不可以拒绝出价！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NEW", Store.str(bid, "status"));
        click(firstRow(activity).findViewById(R.id.bid_accept));
        waitUntil(() -> "你不是车主，不可以接受报价！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void answersArrivingAfterTheScreenIsLeftCrashNothing() throws Exception {
        login(shipper);
        ActivityController<ShipmentBidActivity> screen = open();
        View row = firstRow(screen.get());
        // an exception the main thread doesn't catch would end the app; here it only reaches this handler
        List<Throwable> crashes = new ArrayList<>();
        // The handler is installed on the test's own thread, which also runs the main looper, so
        // an exception from a late callback is collected instead of ending the run. finally
        // removes it again.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // reject, chat and accept; the session ends and the user leaves before the answers, 401s that
            // would open the login screen from the gone activity
            synchronized (backend.store) {
                reject(row, 0);
                click(row.findViewById(R.id.bid_chat));
                click(row.findViewById(R.id.bid_accept));
                backend.store.tokens.clear();
                screen.pause().stop().destroy();
            }
            // After the lock is released the answers arrive. The sleep gives them time, and idling
            // the main looper runs their callbacks against the destroyed activity.
            Thread.sleep(1000);
            idleMainLooper();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // An empty list means none of the late callbacks threw.
        assertEquals(List.of(), crashes);
    }

    static String nextStarted(android.app.Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    /**
     * Opens the rejection dialog from the row, ticks the reason at the given list position and
     * presses the positive button. The dialog used is whichever AlertDialog was shown last.
     */
    private static void reject(View row, int reason) {
        row.findViewById(R.id.bid_reject).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().setItemChecked(reason, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
