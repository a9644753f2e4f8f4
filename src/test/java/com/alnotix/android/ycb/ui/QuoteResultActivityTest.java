/*
 * Checks the quote result screen for the route 黄浦区 to 东城区. openQuote stores three verified
 * carriers with line rates and scores, logs in a shipper, and opens the screen with the extras
 * QuoteActivity sends. The first test checks the average price, the route's bid count and the
 * three sort orders. The second follows the screen's ways out: publishing the car, fixing its
 * price, or ordering from one carrier's rate.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.RateDetail;
import com.alnotix.android.ycb.model.Shipment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the RecyclerView lay out all three rows, so rows() can count them.
 */
@Config(qualifiers = "h2000dp")
public class QuoteResultActivityTest extends AppTestBase {

    /** A verified carrier with a line rate from 黄浦区 to 东城区. */
    static JsonObject addRate(String name, float score, float rate) {
        // The company is stored first because the line rate reads the id that put gave it.
        JsonObject company = new JsonObject();
        company.addProperty("name", name);
        company.addProperty("status", "VERIFIED");
        company.addProperty("score", score);
        company.addProperty("reviews", 12);
        backend.store.put("companies", company);
        JsonObject line = new JsonObject();
        line.addProperty("company", company.get("id").getAsLong());
        line.addProperty("startCity", 310101);
        line.addProperty("endCity", 110101);
        line.addProperty("rate", rate);
        return backend.store.put("rates", line);
    }

    /** The quote QuoteActivity asks for, logged in as a member with the rates of three carriers. */
    static QuoteResultActivity openQuote() {
        // The carriers' rates are 1000, 1500 and 2000, and their scores are 4, 5 and 3, so each
        // sort order gives a different row order.
        JsonObject member = addMember("13800000001", "pw", "Shipper", "张三");
        addRate("甲物流", 5f, 1500);
        addRate("乙物流", 3f, 2000);
        addRate("丙物流", 4f, 1000);
        Intent intent = new Intent().putExtra("shipment.name", "A4L").putExtra("quote.carModel", 101)
                .putExtra("quote.startCity", 310101).putExtra("quote.endCity", 110101);
        login(member);
        return Robolectric.buildActivity(QuoteResultActivity.class, intent).setup().get();
    }

    /**
     * Only rows the RecyclerView has laid out are children, so the result is the visible company
     * names in screen order.
     */
    private static List<String> rows(QuoteResultActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rate_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.company_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void showsTheQuotedPriceTheRoutesBidsAndTheRatesSortedAsPicked() {
        // The two bids are on a stored shipment with the same start and end cities, and the screen
        // shows their count of 2.
        JsonObject shipment = new JsonObject();
        shipment.addProperty("startCity", 310101);
        shipment.addProperty("endCity", 110101);
        backend.store.put("shipments", shipment);
        for (int i = 0; i < 2; i++) {
            JsonObject bid = new JsonObject();
            bid.add("bidOn", shipment.get("id"));
            backend.store.put("bids", bid);
        }
        QuoteResultActivity activity = openQuote();
        // 1100, 1650 and 2200 with their deposits: 1650 on average.
        waitUntil(() -> rows(activity).size() == 3);
        assertEquals(activity.priceFormat.format(1650f), ((TextView) activity.findViewById(R.id.quote_result)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.bid_number)).getText().toString());
        // By default the rows are ordered by rate, cheapest first: 丙 1000, 甲 1500, 乙 2000.
        assertEquals("[丙物流, 甲物流, 乙物流]", rows(activity).toString());
        // The first row shows 1,100, the deposit-included value for 丙, with a grouping separator.
        assertEquals("1,100", ((TextView) ((RecyclerView) activity.findViewById(R.id.rate_list)).getChildAt(0)
                .findViewById(R.id.rate_value)).getText().toString());

        Spinner sort = activity.findViewById(R.id.sort_type);
        // Sort choice 1 orders by rate, dearest first: 乙, 甲, 丙.
        sort.setSelection(1);
        waitUntil(() -> "[乙物流, 甲物流, 丙物流]".equals(rows(activity).toString()));
        // back on the screen, the rates are loaded again in the order picked
        getInstrumentation().callActivityOnPause(activity);
        getInstrumentation().callActivityOnResume(activity);
        // The sort picked before the pause is still selected after it.
        assertEquals(1, sort.getSelectedItemPosition());
        // Sort choice 2 orders by score, highest first: 甲 5, 丙 4, 乙 3.
        sort.setSelection(2);
        waitUntil(() -> "[甲物流, 丙物流, 乙物流]".equals(rows(activity).toString()));
    }

    @Test
    public void fromAQuoteTheCarIsPublishedOfferedAtTheQuotedPriceOrOrderedFromOneRate() {
        QuoteResultActivity activity = openQuote();
        waitUntil(() -> rows(activity).size() == 3);

        // The shipment passed on has the quoted name and start city, plus the logged-in member's
        // phone as contact.
        click(activity.findViewById(R.id.action_publish));
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishCarActivity.class.getName(), publish.getComponent().getClassName());
        Shipment shipment = (Shipment) publish.getSerializableExtra("shipment");
        assertEquals("A4L", shipment.getName());
        assertEquals(Integer.valueOf(310101), shipment.getStartCity());
        assertEquals("13800000001", shipment.getContact().getPhone());
        // Opening the publish form with that intent shows the start code 310101 as 黄浦区.
        PublishCarActivity form = Robolectric.buildActivity(PublishCarActivity.class, publish).setup().get();
        assertEquals("黄浦区", ((TextView) form.findViewById(R.id.ship_start_city)).getText().toString());

        click(activity.findViewById(R.id.action_fixed_price));
        Intent fixed = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishFixedPriceActivity.class.getName(), fixed.getComponent().getClassName());
        // The fixed-price booking receives the quoted average of 1650 as its target price.
        assertEquals(Float.valueOf(1650f), ((Shipment) fixed.getSerializableExtra("shipment")).getTargetPrice());

        // Row 0 is the cheapest carrier, 丙物流. Clicking it sends that rate and the quoted shipment
        // to PlaceOrderActivity.
        click(((RecyclerView) activity.findViewById(R.id.rate_list)).getChildAt(0));
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("丙物流", ((RateDetail) order.getSerializableExtra("rate")).getCompanyName());
        assertEquals("A4L", ((Shipment) order.getSerializableExtra("shipment")).getName());
    }
}
