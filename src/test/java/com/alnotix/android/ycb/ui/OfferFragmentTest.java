/*
 * Tests the offers tab of the main screen as seen by carriers and others. Own offers appear under
 * a header before other carriers' offers, and the test seeds an expired offer and a RAIL offer
 * alongside the TRUCK ones. It also covers the switch to listed shipments, a recreated tab that
 * must not double its rows, and who may call an offer's contact. offer seeds an offer that expires
 * a given time from now, and offerTab selects pager page 1 and fetches that fragment by its pager
 * tag. Each test seeds data, logs in, builds MainActivity, then waits on the row count with the
 * refresh spinner stopped.
 */
package com.alnotix.android.ycb.ui;

import android.Manifest;
import android.content.Intent;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.data.AccountService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OfferFragmentTest extends CarrierTestBase {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;

    /**
     * A positive expire gives a future expireDate, and -DAY gives one already past.
     */
    static JsonObject offer(JsonObject member, String type, long expire) {
        return put("offers", "type", type, "status", "NEW", "company", member.get("companyId"), "member", member.get("id"),
                "startCity", 110100, "endCity", 310100, "number", 3, "price", 500, "truckType", "OPEN",
                "expireDate", System.currentTimeMillis() + expire, "createDate", System.currentTimeMillis());
    }

    /** MainActivity with the 车源 tab shown. */
    static OfferFragment offerTab(MainActivity main) {
        // Selects page 1, then idles the main looper so the fragment is actually added.
        main.viewPager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The fragment is found by the tag FragmentPagerAdapter gives its items, built from the
        // pager id and the position.
        return (OfferFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + main.viewPager.getId() + ":1");
    }

    @Test
    public void listsOwnOffersOnTopThenOthersAndTheListedShipments() {
        JsonObject me = carrier("13800000001", "VERIFIED");
        JsonObject other = carrier("13800000002", "VERIFIED");
        offer(me, "TRUCK", DAY);
        offer(other, "TRUCK", DAY);
        // Four offers are seeded, but the expected count of 4 is two offers plus two header rows,
        // so the expired offer and the RAIL offer are the ones expected to stay out.
        offer(other, "TRUCK", -DAY);
        offer(other, "RAIL", DAY);
        put("yczsShipments", "name", "宝马X5", "listBy", "车商李", "start", 110100, "end", 320100);
        login(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfferFragment tab = offerTab(main);

        // Rows 0 and 2 are headers and rows 1 and 3 are offers, each showing the company name
        // joined with the member's phone.
        waitUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 4 && !tab.swipeLayout.isRefreshing());
        assertEquals("[我的板车]", texts(row(tab.recyclerView, 0)).toString());
        assertTrue(texts(row(tab.recyclerView, 1)).contains("顺达物流13800000001"));
        assertEquals("[他家板车]", texts(row(tab.recyclerView, 2)).toString());
        assertTrue(texts(row(tab.recyclerView, 3)).contains("顺达物流13800000002"));

        // One more offer from the other carrier, so the refresh must add exactly one row: 4 → 5.
        offer(other, "TRUCK", DAY);
        tab.onRefresh();
        waitUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 5 && !tab.swipeLayout.isRefreshing());

        // The menu item switches the tab to listed shipments, and the one seeded shipment becomes
        // the only row.
        shadowOf(main).clickMenuItem(R.id.action_offer_shipper);
        waitUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 1 && !tab.swipeLayout.isRefreshing());
        List<String> shipment = texts(row(tab.recyclerView, 0));
        // The row shows the shipment name and the end city's name rather than its code.
        assertTrue(shipment.toString(), shipment.contains("宝马X5") && shipment.contains("南京市"));
    }

    @Test
    public void aRecreatedTabListsEachOfferOnce() throws Exception {
        offer(carrier("13800000002", "VERIFIED"), "TRUCK", DAY);
        login(carrier("13800000001", "VERIFIED"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        offerTab(controller.get());
        final OfferFragment tab;
        // the back end answers nothing while its store is held, so the recreated tab's loads overlap
        synchronized (backend.store) {
            tab = offerTab(controller.recreate().get());
        }
        waitUntil(() -> !tab.swipeLayout.isRefreshing());
        // The pause gives a late duplicate response time to arrive, and the looper is then drained
        // so any extra rows would be bound.
        Thread.sleep(300);
        idleMainLooper();
        // Exactly one row, despite the overlapping loads.
        assertEquals(1, tab.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aVerifiedCarrierCallsTheOfferContact() {
        JsonObject me = carrier("13800000001", "VERIFIED");
        JsonObject other = carrier("13800000002", "VERIFIED");
        JsonObject contact = new JsonObject();
        contact.addProperty("name", "王经理");
        contact.addProperty("phone", "13912345678");
        // The contact is attached to the other carrier's company record, and the call button dials
        // this phone.
        backend.store.get("companies", other.get("companyId").getAsLong()).add("contact", contact);
        offer(other, "TRUCK", DAY);
        // CALL_PHONE is granted up front, so the click leads straight to an ACTION_CALL intent
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        login(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfferFragment tab = offerTab(main);
        waitUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 1);

        row(tab.recyclerView, 0).findViewById(R.id.call_contact).performClick();
        // The intent appears only after an asynchronous step, hence the wait before reading it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13912345678", call.getDataString());
    }

    @Test
    public void onlyVerifiedMembersMayCall() {
        JsonObject other = carrier("13800000002", "VERIFIED");
        offer(other, "TRUCK", DAY);
        // A shipper rather than a verified carrier: the call is refused with a toast, and the
        // screen opens identity verification with member.type set to Carrier.
        JsonObject shipper = addMember("13800000003", "pw", "Shipper", "李四");
        AccountService accounts = login(shipper);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfferFragment tab = offerTab(main);
        waitUntil(() -> tab.recyclerView.getAdapter().getItemCount() == 1);

        row(tab.recyclerView, 0).findViewById(R.id.call_contact).performClick();
        assertEquals("只有认证过的托运公司、板车司机或车商才可以联系！", ShadowToast.getTextOfLatestToast());
        Intent identity = shadowOf(main).getNextStartedActivity();
        assertEquals(IdentityActivity.class.getName(), identity.getComponent().getClassName());
        assertEquals("Carrier", identity.getStringExtra("member.type"));

        // Logs out with an empty callback; once logged out, the same click opens the login screen
        // instead.
        accounts.logout(success -> { });
        row(tab.recyclerView, 0).findViewById(R.id.call_contact).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
