/*
 * Seeds two shipments for one member and one for another member, opens the list from the settings
 * screen, and checks that only the first member's two rows appear. It then withdraws the feedback
 * on the completed shipment through a confirm dialog. Finally it hands the adapter a null list.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.widget.MyShipmentAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My shipments, opened from the Me screen: every shipment the member listed, and withdrawing
 * the feedback given on one.
 */
public class MyShipmentActivityTest extends AppTestBase {

    /**
     * Stores a shipment listed by the given member, with fixed cities, the given status and no
     * bids. The returned object carries the id the store assigned.
     */
    private static JsonObject car(JsonObject lister, String name, String status) {
        JsonObject car = new JsonObject();
        car.add("listBy", lister.get("id"));
        car.addProperty("name", name);
        car.addProperty("startCity", 330100);
        car.addProperty("endCity", 110101);
        car.addProperty("status", status);
        car.addProperty("bidNumber", 0);
        return backend.store.put("shipments", car);
    }

    @Test
    public void theMeScreenOpensTheMembersShipmentsAndAFeedbackIsWithdrawn() {
        JsonObject me = addMember("13800138000", "secret", "Shipper", "张先生");
        car(me, "A4L", "NEW");
        JsonObject rated = car(me, "Q5", "COMPLETED");
        car(addMember("13900139000", "secret", "Shipper", "李先生"), "他人的车", "NEW");
        JsonObject feedback = new JsonObject();
        feedback.add("member", me.get("id"));
        feedback.add("shipment", rated.get("id"));
        backend.store.put("feedbacks", feedback);
        // The shipment carries a copy of the feedback, while the store's own feedbacks entry is
        // the one whose deletion is checked.
        rated.add("feedback", feedback.deepCopy());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        login(settings.sessionManager, "13800138000", "secret");
        click(settings.findViewById(R.id.my_shipments));
        // The click only records the intent; the intent's target class is checked, and the intent
        // is then used to build the screen.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(MyShipmentActivity.class.getName(), opened.getComponent().getClassName());

        MyShipmentActivity screen = Robolectric.buildActivity(MyShipmentActivity.class, opened).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Waiting for two adapter items and two attached child views makes getChildAt below match
        // positions 0 and 1.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        View q5 = rows.getChildAt(1);
        assertEquals("Q5", ((TextView) q5.findViewById(R.id.shipment_name)).getText().toString());
        // Row 0 is the NEW shipment with no feedback, so its withdraw button is hidden.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.cancel_feedback).getVisibility());

        click(q5.findViewById(R.id.cancel_feedback));
        // The delete is sent only after this confirmation.
        confirm();
        waitUntil(() -> "已撤销评价！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, backend.store.get("feedbacks", feedback.get("id").getAsLong()));
        // After the withdrawal the Q5 row hides its button as well.
        waitUntil(() -> rows.getChildAt(1).findViewById(R.id.cancel_feedback).getVisibility() == View.GONE);

        // a refresh answered with no list leaves no rows
        ((MyShipmentAdapter) rows.getAdapter()).replaceShipments(null);
        waitUntil(() -> rows.getChildCount() == 0);
    }
}
