/*
 * Reaches PlaceOrderActivity from a quote's rate list and checks that it shows the tapped rate's
 * carrier, price and contact. Placing the order should store a BOOK shipment for that company at
 * that target price and open PublishedActivity with its id. The second test walks through the
 * contact checks and a logged-out guest being sent to log in with the typed phone number, with
 * nothing stored.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen, so the rate list lays out all three rates as child views, which the wait in
 * openFromQuote counts.
 */
@Config(qualifiers = "h2000dp")
public class PlaceOrderActivityTest extends AppTestBase {

    /** The order screen as a tap on the cheapest rate of a quote opens it. */
    private static PlaceOrderActivity openFromQuote() {
        QuoteResultActivity quote = QuoteResultActivityTest.openQuote();
        RecyclerView rates = quote.findViewById(R.id.rate_list);
        waitUntil(() -> rates.getChildCount() == 3);
        // Child 0 is the first rate row; the test below expects it to be 丙物流 at 1100.
        click(rates.getChildAt(0));
        Intent order = shadowOf(quote).getNextStartedActivity();
        return Robolectric.buildActivity(PlaceOrderActivity.class, order).setup().get();
    }

    @Test
    public void ordersTheQuotedCarFromTheCarrierAtItsPrice() {
        PlaceOrderActivity activity = openFromQuote();
        assertEquals("丙物流", ((TextView) activity.findViewById(R.id.company_name)).getText().toString());
        // Compared through the activity's own currency format, so the test does not depend on the
        // symbol or decimals it prints.
        assertEquals(activity.currencyFormat.format(1100f), ((TextView) activity.findViewById(R.id.price)).getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.contact_name)).getText().toString());

        click(activity.findViewById(R.id.place_order));
        // Placing the order is asynchronous; the screen finishing marks success.
        waitUntil(activity::isFinishing);
        JsonObject car = backend.store.first("shipments", c -> true);
        JsonObject company = backend.store.first("companies", c -> "丙物流".equals(c.get("name").getAsString()));
        assertEquals(company.get("id"), car.get("company"));
        assertEquals("BOOK", car.get("listType").getAsString());
        assertEquals(1100, car.get("targetPrice").getAsInt());
        assertEquals(310101, car.get("startCity").getAsInt());
        Intent published = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishedActivity.class.getName(), published.getComponent().getClassName());
        assertEquals(car.get("id").getAsLong(), published.getLongExtra("shipment.id", 0));
    }

    @Test
    public void theContactIsCheckedAndAGuestLogsInFirst() {
        PlaceOrderActivity activity = openFromQuote();
        TextView name = activity.findViewById(R.id.contact_name);
        name.setText("");
        click(activity.findViewById(R.id.place_order));
        assertEquals("联系人不能为空！", name.getError().toString());
        name.setText("张三");
        ((TextView) activity.findViewById(R.id.contact_phone)).setText("1380000");
        click(activity.findViewById(R.id.place_order));
        assertEquals("联系号码不正确！", ((TextView) activity.findViewById(R.id.contact_phone)).getError().toString());

        ((TextView) activity.findViewById(R.id.contact_phone)).setText("13800000001");
        // Logged out only after the contact checks pass, so the login screen is what the tap leads
        // to.
        activity.accountService.logout(success -> { });
        click(activity.findViewById(R.id.place_order));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13800000001", login.getStringExtra("phoneNumber"));
        assertEquals(0, backend.store.find("shipments", c -> true).size());
    }
}
