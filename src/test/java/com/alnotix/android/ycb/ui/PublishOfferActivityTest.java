/*
 * Checks publishing a truck offer, starting from the offer tab of the main screen, for a carrier
 * account built by CarrierTestBase. openFromOfferTab logs in and waits for the tab to finish
 * refreshing. It then clicks the publish menu item, checks that the launched intent asks for a
 * TRUCK offer, and builds PublishOfferActivity from that intent. One test fills the form and
 * checks the stored offer. The other calls publishOffer step by step to see each field error in
 * turn.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;

import com.alnotix.android.ycb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishOfferActivityTest extends CarrierTestBase {

    private PublishOfferActivity openFromOfferTab(JsonObject member) {
        login(member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OfferFragment tab = OfferFragmentTest.offerTab(main);
        // The menu click waits until the tab's refresh has ended, so it acts on a loaded tab.
        waitUntil(() -> !tab.swipeLayout.isRefreshing());
        shadowOf(main).clickMenuItem(R.id.action_publish_offer);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("TRUCK", intent.getStringExtra("offer.type"));
        return Robolectric.buildActivity(PublishOfferActivity.class, intent).setup().get();
    }

    @Test
    public void publishesATruckOffer() {
        JsonObject member = carrier("13800000001", "VERIFIED");
        PublishOfferActivity activity = openFromOfferTab(member);
        // pickCity takes only a city code, so focusing the start field first is what sends 320100
        // there.
        activity.startCityView.requestFocus();
        pickCity(320100);
        activity.endCityView.requestFocus();
        pickCity(440100);
        activity.numberView.setText("4");
        activity.priceView.setText("650");
        activity.findViewById(R.id.publish_offer).performClick();

        // Publishing runs asynchronously. The activity finishing marks that the back end accepted
        // the offer.
        waitUntil(activity::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        JsonObject offer = backend.store.first("offers", o -> true);
        assertEquals("TRUCK", Store.str(offer, "type"));
        assertEquals("OPEN", Store.str(offer, "truckType"));
        assertEquals(member.get("companyId"), offer.get("company"));
        // Joining the four fields lets one assertion check the route, the count and the price
        // together.
        assertEquals("320100 440100 4 650", Store.str(offer, "startCity") + " " + Store.str(offer, "endCity") + " "
                + Store.num(offer, "number") + " " + Store.num(offer, "price"));
        // The offer's expiry lies more than six days ahead of the moment of the check.
        assertTrue(Store.num(offer, "expireDate") > System.currentTimeMillis() + 6 * OfferFragmentTest.DAY);
    }

    @Test
    public void publishNeedsNumberAndPrice() {
        PublishOfferActivity activity = openFromOfferTab(carrier("13800000001", "VERIFIED"));
        activity.startCityView.requestFocus();
        pickCity(320100);
        activity.endCityView.requestFocus();
        pickCity(440100);
        // publishOffer is called directly, so each field error can be read straight after the
        // call. The order is number, then empty price, then a price that fails to parse.
        activity.publishOffer();
        assertEquals("空位数量不能为空！", activity.numberView.getError().toString());
        activity.numberView.setText("4");
        activity.publishOffer();
        assertEquals("价格不能为空！", activity.priceView.getError().toString());
        activity.priceView.setText(".");
        activity.publishOffer();
        assertEquals("价格格式不正确！", activity.priceView.getError().toString());
        // None of the three rejected attempts reached the store.
        assertTrue(backend.store.find("offers", o -> true).isEmpty());
    }
}
