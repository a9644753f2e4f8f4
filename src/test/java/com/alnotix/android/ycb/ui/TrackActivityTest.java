/*
 * Tests tracking shipments by number. The main menu opens TrackActivity, whose timeline arrives
 * over a web socket and grows as shipments are stored. The number field either opens a shipment's
 * detail or shows a toast. The shipment helper stores a named shipment with a chosen createDate,
 * so the test controls the order of the timeline.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrackActivityTest extends AppTestBase {

    private static JsonObject shipment(String name, long createDate) {
        JsonObject shipment = new JsonObject();
        shipment.addProperty("name", name);
        shipment.addProperty("createDate", createDate);
        return backend.store.put("shipments", shipment);
    }

    @Test
    public void tracksByNumberAndShowsTheLiveTimeline() {
        long now = System.currentTimeMillis();
        // This shipment is dated a minute back, so the shipment stored later is newer and its
        // event lands on top.
        JsonObject bmw = shipment("宝马 X5", now - 60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_track);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), intent.getComponent().getClassName());
        TrackActivity activity = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();

        // the timeline arrives over the web socket, and a new event is added on top as it happens
        ListView timeline = activity.findViewById(R.id.list_view);
        waitUntil(() -> timeline.getCount() == 1);
        JsonObject audi = shipment("奥迪 A6", now);
        // Storing a shipment while the screen is open adds a second entry without a reload. The
        // new one takes position 0, so position 1 is still the BMW, whose click opens its detail
        // with shipment.id.
        waitUntil(() -> timeline.getCount() == 2);
        assertTrue(timeline.getItemAtPosition(0).toString().endsWith("奥迪 A6 已发布"));
        timeline.performItemClick(null, 1, 0);
        assertEquals(bmw.get("id").getAsLong(), shadowOf(activity).getNextStartedActivity().getLongExtra("shipment.id", 0));

        EditText number = activity.findViewById(R.id.track_no);
        View clear = activity.findViewById(R.id.remove);
        number.setText(audi.get("id").getAsString());
        // Typing any text shows the clear button. The lookup after track_ok is asynchronous, so
        // the test waits for a started activity before reading it.
        assertEquals(View.VISIBLE, clear.getVisibility());
        activity.findViewById(R.id.track_ok).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShipmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(audi.get("id").getAsLong(), detail.getLongExtra("shipment.id", 0));

        // Clearing empties the field and hides the button again.
        clear.performClick();
        assertEquals("", number.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void anEmptyOrUnknownNumberIsToldApart() {
        TrackActivity activity = Robolectric.buildActivity(TrackActivity.class).setup().get();
        // With nothing typed, the toast asks for a number. With 99, an id that was never stored,
        // the toast reports that the number does not exist, so the two cases give different
        // messages.
        activity.findViewById(R.id.track_ok).performClick();
        waitUntil(() -> "请输入托运编号！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.track_no)).setText("99");
        activity.findViewById(R.id.track_ok).performClick();
        waitUntil(() -> "查询的托运编号不存在！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
