/*
 * Drives bid placement the way a carrier reaches it: ShipmentDetailActivity loads a shipment, and
 * its place-bid button starts PlaceBidActivity. The tests fill PlaceBidFragment and read the bid
 * the test back end stored. They cover a priced bid, a book taken at the target price, the form's
 * own checks, the server's refusals and a carrier whose session ended. The shipment field must be
 * set before open(), which reads its id.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.content.Intent;

import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.data.AccountService;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaceBidActivityTest extends CarrierTestBase {

    private JsonObject shipment;


    /** PlaceBidActivity as the shipment detail's place-bid button starts it, for a logged-in member. */
    private PlaceBidFragment open() {
        long id = shipment.get("id").getAsLong();
        Intent show = new Intent(RuntimeEnvironment.getApplication(), ShipmentDetailActivity.class)
                .putExtra("shipment.id", id).putExtra("shipment.list", new long[]{id});
        ShipmentDetailActivity detail = Robolectric.buildActivity(ShipmentDetailActivity.class, show).setup().get();
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds the page at position 0, the only shipment in the list.
        ShipmentDetailFragment page = (ShipmentDetailFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + detail.swipeViewPager.getId() + ":0");
        // The button is only clicked once the page shows the loaded shipment's name.
        waitUntil(() -> "奔驰C200".equals(page.shipmentNameView.getText().toString()));
        click(page.placeBidButton);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        PlaceBidActivity activity = Robolectric.buildActivity(PlaceBidActivity.class, intent).setup().get();
        return (PlaceBidFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void fill(PlaceBidFragment form, String price) {
        form.bidPriceView.setText(price);
        // Focusing the start city opens the city picker that pickCity answers.
        form.bidStartCityView.requestFocus();
        pickCity(320100);
        form.pickupDateFragment.timeDaysView.setText("2");
        form.deliveryDateFragment.timeDaysView.setText("5");
    }

    @Test
    public void placesABid() {
        shipment = shipment("奔驰C200");
        JsonObject member = carrier("13800000001", "VERIFIED");
        login(member);
        PlaceBidFragment form = open();
        assertEquals("奔驰C200", form.shipmentNameView.getText().toString());
        fill(form, "3000");
        form.placeBidButton.performClick();

        // Sending is asynchronous; a finishing activity marks success before the stored bid is
        // read.
        waitUntil(() -> form.getActivity().isFinishing());
        assertEquals("已成功发布出价！", ShadowToast.getTextOfLatestToast());
        JsonObject bid = backend.store.first("bids", b -> true);
        assertEquals(member.get("companyId"), bid.get("bidBy"));
        assertEquals(shipment.get("id"), bid.get("bidOn"));
        // With a price of 3000, the stored deposit is 300 and the bid is NEW.
        assertEquals("NEW 3000 300 320100 320102", Store.str(bid, "status") + " " + Store.num(bid, "value") + " "
                + Store.num(bid, "deposit") + " " + Store.num(bid, "startCity") + " " + Store.num(bid, "startCounty"));
        assertEquals("DAYS_OF_BOOKING 2 DAYS_OF_PICKUP 5", Store.str(bid, "pickupDateType") + " " + Store.num(bid, "pickupDays")
                + " " + Store.str(bid, "deliveryDateType") + " " + Store.num(bid, "deliveryDays"));
        assertEquals("TRUCKING OPEN", Store.str(bid, "transportType") + " " + Store.str(bid, "truckType"));
    }

    @Test
    public void takesABookAtTheTargetLessTheDeposit() {
        shipment = shipment("奔驰C200");
        shipment.addProperty("listType", "BOOK");
        shipment.addProperty("targetPrice", 3000);
        login(carrier("13800000001", "VERIFIED"));
        // without its rate the back end fails to work out the deposit, and the form says so
        backend.store.params.remove("deposit_rate");
        open();
        // The first form is left open; a fresh one is opened once the rate is back.
        waitUntil(() -> "获取保证金失败！".equals(ShadowToast.getTextOfLatestToast()));
        backend.store.params.put("deposit_rate", 0.1);
        PlaceBidFragment form = open();
        // A book bid is priced from the target: at a rate of 0.1, 3000 less a 300 deposit shows
        // ￥2700 net.
        waitUntil(() -> "￥2700".equals(form.netPriceView.getText().toString()));
        assertEquals("￥3000", form.targetPriceView.getText().toString());
        form.bidStartCityView.requestFocus();
        pickCity(320100);
        form.pickupDateFragment.timeDaysView.setText("1");
        form.deliveryDateFragment.timeDaysView.setText("3");
        form.placeBidButton.performClick();
        waitUntil(() -> form.getActivity().isFinishing());
        JsonObject bid = backend.store.first("bids", b -> true);
        // No price is typed; the stored value is that net 2700, and the deposit is 300.
        assertEquals(2700L + " " + 300L, Store.num(bid, "value") + " " + Store.num(bid, "deposit"));
    }

    @Test
    public void theFormIsCheckedBeforeSending() {
        shipment = shipment("奔驰C200");
        login(carrier("13800000001", "VERIFIED"));
        PlaceBidFragment form = open();
        // placeBid is called directly so each check shows on its own: empty price first, then
        // empty pickup days, then zero delivery days.
        form.placeBid();
        assertEquals("出价不能为空", form.bidPriceView.getError().toString());
        fill(form, "3000");
        form.pickupDateFragment.timeDaysView.setText("");
        form.placeBid();
        assertEquals("不能为空或0", form.pickupDateFragment.timeDaysView.getError().toString());
        form.pickupDateFragment.timeDaysView.setText("2");
        form.deliveryDateFragment.timeDaysView.setText("0");
        form.placeBid();
        assertEquals("不能为空或0", form.deliveryDateFragment.timeDaysView.getError().toString());
        // Runs whatever is queued on the main looper, so any request a failed check had sent would
        // reach the store before the count.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(backend.store.find("bids", b -> true).isEmpty());
    }

    @Test
    public void refusalsShowTheirMessages() {
        JsonObject member = carrier("13800000001", "VERIFIED");
        login(member);
        String[][] cases = {
                {"409", "已有一个有效报价，请取消现有报价后，再重新报价！"},
                {"412", "该轿车也暂停接收报价！"},
                {"406", "不能给自己发布的轿车出价！"},
                {"403", "你的公司帐户还未开通报价权限，请尽快联系示例物流客服开通。客服电话：4000000000"}};
        for (String[] c : cases) {
            // Each case starts with no bids, so only the 409 case's own seeded bid can remain.
            backend.store.find("bids", b -> true).forEach(b -> backend.store.remove("bids", b.get("id").getAsLong()));
            shipment = shipment("奔驰C200");
            // A fresh shipment per case, so a matched status or changed lister from an earlier
            // case does not carry over.
            PlaceBidFragment form = open();
            fill(form, "3000");
            // what the server knows by the time the bid is sent
            if ("412".equals(c[0])) {
                shipment.addProperty("status", "MATCHED");
            } else if ("409".equals(c[0])) {
                put("bids", "bidOn", shipment.get("id"), "bidBy", member.get("companyId"), "status", "NEW");
            } else if ("406".equals(c[0])) {
                shipment.add("listBy", member.get("id"));
            } else if ("403".equals(c[0])) {
                backend.store.get("companies", member.get("companyId").getAsLong()).addProperty("status", "NEW");
            }
            // Cleared so waitUntil waits for this case's toast, not the one the previous case
            // left.
            ShadowToast.reset();
            form.placeBid();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            // Only the 406 refusal closes the form; the others keep it open.
            assertEquals(c[0], "406".equals(c[0]), form.getActivity().isFinishing());
            // The 409 case keeps its one pre-existing bid; no case adds one.
            assertEquals(c[0], "409".equals(c[0]) ? 1 : 0, backend.store.find("bids", b -> true).size());
        }
    }

    @Test
    public void aLoggedOutCarrierIsLoggedInAgainOrSentToLogin() {
        shipment = shipment("奔驰C200");
        JsonObject member = carrier("13800000001", "VERIFIED");
        AccountService accounts = login(member);
        PlaceBidFragment form = open();
        fill(form, "3000");
        // The session ends while the filled form stays open.
        accounts.logout(success -> { });
        form.placeBid();
        Intent login = shadowOf(form.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // backing out of the login screen leaves the form, without opening it again
        form.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(form.getActivity()).getNextStartedActivity());

        // With saved credentials, the next placeBid gets through, and the bid is stored under the
        // member's company.
        form.userSession.saveCredentials("13800000001", "pw");
        form.placeBid();
        waitUntil(() -> form.getActivity().isFinishing());
        assertEquals(member.get("companyId"), backend.store.first("bids", b -> true).get("bidBy"));
    }
}
