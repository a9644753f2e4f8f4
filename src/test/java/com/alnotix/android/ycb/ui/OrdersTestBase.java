/*
 * Before each test, seeds the test back end's store with a shipper member, a verified carrier
 * company, a new shipment listed by that shipper, and the company's new bid on it. The stored JSON
 * rows are kept in fields for subclasses. seedOrder moves that pair on to a matched order with a
 * book and a track, so it relies on the @Before seeding having run. fromTheList drives the app as
 * the shipper from the main list to the screen that a row's action opens.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shippers' orders: a lister with a shipment, a carrier company and its bid on the shipment, in
 * the back-end stand-in's store.
 */
abstract class OrdersTestBase extends AppTestBase {

    /**
     * Stored rows from the seeding, shared with subclasses; book stays null until seedOrder fills
     * it.
     */
    protected JsonObject shipper;
    protected JsonObject company;
    protected JsonObject shipment;
    protected JsonObject bid;
    protected JsonObject book;

    @Before
    public void seedShipmentWithBid() {
        shipper = addMember("13800000001", "pw", "Shipper", "王先生");
        company = put("companies", "name", "顺达物流", "status", "VERIFIED", "score", 4.5f, "reviews", 2,
                "contact", contact("李师傅", "13900000002"));
        shipment = put("shipments", "name", "宝马 X5", "listBy", id(shipper), "status", "NEW", "paid", false,
                "total", 1, "value", 30, "bidNumber", 1, "startCity", 320100, "endCity", 310100,
                "contact", contact("王先生", "13800000001"), "createDate", System.currentTimeMillis());
        bid = put("bids", "bidOn", id(shipment), "bidBy", id(company), "value", 3000f, "deposit", 300f,
                "status", "NEW", "transportType", "TRUCKING", "pickupDateType", "DAYS_OF_BOOKING", "pickupDays", 2,
                "createDate", System.currentTimeMillis());
    }

    /** The bid accepted: the shipment matched, paid or not, with its book and a track. */
    protected void seedOrder(boolean paid) {
        long now = System.currentTimeMillis();
        // The seeded shipment and bid objects are changed in place rather than put again; the book
        // copies their ids, price, deposit and cities.
        shipment.addProperty("status", "MATCHED");
        shipment.addProperty("paid", paid);
        bid.addProperty("status", "MATCHED");
        book = put("books", "bid", id(bid), "company", id(company), "shipment", id(shipment), "shipmentName", "宝马 X5",
                "shipmentStatus", "MATCHED", "contactName", "李师傅", "contactPhone", "13900000002",
                "insuranceStatus", "UPLOADED", "value", 3000f, "deposit", 300f, "startCity", 320100,
                "endCity", 310100, "createDate", now);
        put("tracks", "shipment", id(shipment), "currentAddress", "南京市玄武区中山路", "createDate", now);
    }

    /**
     * Starts the app logged in as the lister, taps the action of the shipment's row in the list
     * and answers the screen it starts.
     */
    protected Intent fromTheList(int action) {
        login(shipper);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One-slot array, since the lambda cannot assign a local; it carries the found row out of
        // waitUntil.
        View[] row = new View[1];
        // The row only exists once the list has loaded, so the search repeats until it finds the
        // shipment's name.
        waitUntil(() -> (row[0] = rowOf(main.findViewById(R.id.recycler_view), "宝马 X5")) != null);
        click(row[0].findViewById(action));
        // peek leaves the intent queued while waiting; getNextStartedActivity then takes it off,
        // so a later call sees only newer starts.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Depth-first search, in child order, for the first TextView whose whole text equals name. It
     * returns that view's grandparent as the row, so the name must sit exactly two levels below
     * the row view. Returns null when nothing matches.
     */
    private static View rowOf(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static JsonObject contact(String name, String phone) {
        JsonObject contact = new JsonObject();
        contact.addProperty("name", name);
        contact.addProperty("phone", phone);
        return contact;
    }

    protected static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
