/*
 * Drives the rating screen opened from the shipment list's complete action, using the order seeded
 * by OrdersTestBase and the shipment, bid and company objects it keeps. openFromTheList builds the
 * screen and waits for the company name, because the order arrives asynchronously. The tests cover
 * a full submit and its effects on the store, a submit made during loading that sends nothing, and
 * the order of the local checks followed by the server's 406 and 401 answers.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rating the carrier, from the shipment list's complete action: three ratings and a text,
 * checked before they are sent; the feedback completes the shipment.
 */
public class FeedbackActivityTest extends OrdersTestBase {

    /**
     * Waiting for the company name keeps later clicks from running against an order that has not
     * loaded yet.
     */
    private FeedbackActivity openFromTheList() {
        seedOrder(true);
        Intent intent = fromTheList(R.id.action_ship_complete);
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        waitUntil(() -> "顺达物流".equals(activity.companyNameView.getText().toString()));
        return activity;
    }

    @Test
    public void ratesTheCarrierAndCompletesTheShipment() {
        FeedbackActivity activity = openFromTheList();
        assertEquals("宝马 X5", activity.shipmentNameView.getText().toString());

        // Each rating bar maps to one rating key; the care-of-goods bar set to 4 is checked below
        // as CARE_OF_GOODS.
        activity.reviewServicesRatingBar.setRating(5);
        activity.reviewCareOfGoodsRatingBar.setRating(4);
        activity.reviewCommunicationRatingBar.setRating(3);
        activity.reviewDescriptionView.setText("准时送到，车况完好");
        click(activity.findViewById(R.id.publish_review));

        // The screen finishes only after the server answers, so the toast and store checks wait
        // for it.
        waitUntil(activity::isFinishing);
        assertEquals("已点评，且完成托运！", ShadowToast.getTextOfLatestToast());
        JsonObject feedback = backend.store.first("feedbacks", f -> true);
        assertEquals("准时送到，车况完好", Store.str(feedback, "description"));
        assertEquals(4f, feedback.getAsJsonObject("ratings").get("CARE_OF_GOODS").getAsFloat(), 0);
        assertEquals("COMPLETED", Store.str(shipment, "status"));
        assertEquals("COMPLETED", Store.str(bid, "status"));
        // One review lifts the count to 1. The score 4 equals both the care-of-goods rating and
        // the mean of 5, 4 and 3, so this check does not tell those two apart.
        assertEquals(4f, company.get("score").getAsFloat(), 0.001);
        assertEquals(1, company.get("reviews").getAsInt());
    }

    @Test
    public void aSubmitBeforeTheOrderHasLoadedSendsNothing() {
        seedOrder(true);
        Intent intent = fromTheList(R.id.action_ship_complete);
        final FeedbackActivity activity;
        // the back end answers nothing while its store is held, so the order is still loading
        synchronized (backend.store) {
            activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
            activity.reviewServicesRatingBar.setRating(5);
            activity.reviewCareOfGoodsRatingBar.setRating(5);
            activity.reviewCommunicationRatingBar.setRating(5);
            activity.reviewDescriptionView.setText("好");
            // acceptBid is called directly, skipping the click, while the order is still unloaded.
            activity.acceptBid();
        }
        // Releasing the store lets the load finish; waiting for it gives the early submit time to
        // reach the store, had it been sent, before the test checks that nothing was stored.
        waitUntil(() -> "顺达物流".equals(activity.companyNameView.getText().toString()));
        assertNull(backend.store.first("feedbacks", f -> true));
    }

    @Test
    public void checksTheFormAndShowsTheServersRefusals() {
        FeedbackActivity activity = openFromTheList();

        // The checks run in a fixed order: the text first, as a field error, then the three
        // ratings one at a time, as toasts. Each click therefore fixes one field and exposes the
        // next.
        click(activity.findViewById(R.id.publish_review));
        assertEquals("点评内容不能为空！", activity.reviewDescriptionView.getError().toString());
        activity.reviewDescriptionView.setText("好");
        click(activity.findViewById(R.id.publish_review));
        assertEquals("请点评服务态度", ShadowToast.getTextOfLatestToast());
        activity.reviewServicesRatingBar.setRating(5);
        click(activity.findViewById(R.id.publish_review));
        assertEquals("请点评关心货物", ShadowToast.getTextOfLatestToast());
        activity.reviewCareOfGoodsRatingBar.setRating(5);
        click(activity.findViewById(R.id.publish_review));
        assertEquals("请点评描述相符", ShadowToast.getTextOfLatestToast());
        activity.reviewCommunicationRatingBar.setRating(5);

        // not the lister: 406
        shipment.addProperty("listBy", id(addMember("13800000009", "pw", "Shipper", "赵")));
        click(activity.findViewById(R.id.publish_review));
        waitUntil(() -> "你不是车主，不可以点评！".equals(ShadowToast.getTextOfLatestToast()));

        // the server no longer knows the session: 401, the login screen
        backend.store.tokens.clear();
        click(activity.findViewById(R.id.publish_review));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Neither refused submit stores any feedback or finishes the screen, so the form stays
        // open for another try.
        assertNull(backend.store.first("feedbacks", f -> true));
        assertTrue(!activity.isFinishing());
    }
}
