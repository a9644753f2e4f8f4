/*
 * Opens ShipmentDetailActivity with a tapped shipment id and the ids listed around it, then checks
 * the page fragment shown for that shipment. car stores a shipment for a lister. page builds the
 * screen, optionally recreates it, asserts the pager position and returns the fragment once it
 * shows either the details or the error view. The tests cover what the page shows and starts, the
 * tapped page surviving recreation, an unknown id and the lister's own shipment.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.view.View;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail pager a list row opens: each page loads its shipment; bids are placed or viewed
 * from it.
 */
public class ShipmentDetailActivityTest extends AppTestBase {

    /**
     * Stores a NEW shipment of list type BOOK with two bids and a target price of 800. The record
     * is returned with the id the store assigns.
     */
    private static JsonObject car(JsonObject lister, String name) {
        JsonObject car = new JsonObject();
        car.add("listBy", lister.get("id"));
        car.addProperty("name", name);
        car.addProperty("startCity", 330100);
        car.addProperty("endCity", 110101);
        car.addProperty("status", "NEW");
        car.addProperty("bidNumber", 2);
        car.addProperty("listType", "BOOK");
        car.addProperty("targetPrice", 800);
        return backend.store.put("shipments", car);
    }

    /**
     * When list is null, the tapped shipment is expected at position 0.
     */
    private static ShipmentDetailFragment page(long id, long[] list, int position, boolean recreated) {
        Intent intent = new Intent().putExtra("shipment.id", id).putExtra("shipment.list", list);
        ActivityController<ShipmentDetailActivity> controller = Robolectric.buildActivity(ShipmentDetailActivity.class, intent).setup();
        // recreate destroys the activity and rebuilds it from saved state, so the pager must
        // restore the tapped position from that state.
        ShipmentDetailActivity screen = (recreated ? controller.recreate() : controller).get();
        assertEquals(position, screen.swipeViewPager.getCurrentItem());
        // Pager pages are found by the "android:switcher:" tag built from the pager's id and the
        // page position.
        ShipmentDetailFragment page = (ShipmentDetailFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.swipe_view_pager + ":" + position);
        // Either view becoming visible means the page's load has finished, whether or not the
        // shipment was found.
        waitUntil(() -> page.shipmentDetailLayout.getVisibility() == View.VISIBLE
                || page.networkErrorView.getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void theTappedShipmentShowsAmongItsNeighboursAndBidsArePlacedOrViewedFromIt() {
        JsonObject shipper = addMember("13800138000", "secret", "Shipper", "张先生");
        addMember("13700137000", "secret", "Carrier", "王师傅");
        long first = car(shipper, "A4L").get("id").getAsLong();
        long tapped = car(shipper, "Q5").get("id").getAsLong();

        ShipmentDetailFragment page = page(tapped, new long[]{first, tapped}, 1, false);
        assertEquals("Q5", page.shipmentNameView.getText().toString());
        // A BOOK shipment labels its price as a fixed price, and bidNumber 2 reads as two bids.
        assertEquals("一口价：", page.lowestBidLabel.getText().toString());
        assertEquals("2个报价", page.shipmentBidsView.getText().toString());

        // Logged out, the bid button starts LoginActivity. After logging in as the carrier, the
        // same button opens PlaceBidActivity with the shipment id, isBook true and the stored
        // target price 800.
        click(page.placeBidButton);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
        login(page.accountService, "13700137000", "secret");
        click(page.placeBidButton);
        Intent bid = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(PlaceBidActivity.class.getName(), bid.getComponent().getClassName());
        assertEquals(tapped, bid.getLongExtra("shipment.id", 0));
        assertTrue(bid.getBooleanExtra("shipment.isBook", false));
        assertEquals(800F, bid.getFloatExtra("shipment.targetValue", 0), 0);
        click(page.getView().findViewById(R.id.shipment_view_bids));
        assertEquals(ShipmentBidActivity.class.getName(),
                shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTappedShipmentIsStillShownWhenTheScreenIsRecreated() {
        JsonObject shipper = addMember("13800138000", "secret", "Shipper", "张先生");
        long first = car(shipper, "A4L").get("id").getAsLong();
        long tapped = car(shipper, "Q5").get("id").getAsLong();
        ShipmentDetailFragment page = page(tapped, new long[]{first, tapped}, 1, true);
        assertEquals("Q5", page.shipmentNameView.getText().toString());
    }

    @Test
    public void anUnknownNumberShowsTheErrorAndTheListerCannotBidOnTheirOwn() {
        JsonObject shipper = addMember("13800138000", "secret", "Shipper", "张先生");
        // An id no record has, with no list, lands on position 0 and ends with the network error
        // view shown.
        ShipmentDetailFragment unknown = page(999, null, 0, false);
        assertEquals(View.VISIBLE, unknown.networkErrorView.getVisibility());

        login(unknown.accountService, "13800138000", "secret");
        ShipmentDetailFragment own = page(car(shipper, "A4L").get("id").getAsLong(), null, 0, false);
        // Logged in as the lister, the bid button is gone on their own shipment.
        assertEquals(View.GONE, own.placeBidButton.getVisibility());
    }
}
