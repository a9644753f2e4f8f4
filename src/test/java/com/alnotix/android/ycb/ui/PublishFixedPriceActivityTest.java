/*
 * Checks the fixed-price booking screen under Robolectric against the in-memory back end. One test
 * opens the screen with a quoted Shipment extra, steps the target price and picks an expiry day,
 * then reads the stored booking. The other opens it with no quote and checks the price floor and
 * the car error. Both tests reach the form fragment in R.id.container and log in through its
 * userManager before using it. Publishing goes through PublishCarActivityTest.publish, which gives
 * null after the first test's publish and an error text in the second.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Contact;
import com.alnotix.android.ycb.model.Shipment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A fixed-price booking: the quoted car with a stepped price and an expiry day.
 */
public class PublishFixedPriceActivityTest extends AppTestBase {

    /**
     * Milliseconds in one day. The long literal keeps products such as 5 * DAY and day arithmetic
     * in long.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * setup() takes the activity through create, start and resume, so the fragment is attached
     * before it is looked up. The cast expects the container to hold a PublishCarFragment.
     */
    static PublishCarFragment open(Intent intent) {
        PublishFixedPriceActivity activity = Robolectric.buildActivity(PublishFixedPriceActivity.class, intent)
                .setup().get();
        return (PublishCarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void theQuotedCarIsBookedAtTheSteppedPriceUntilTheChosenDay() {
        addMember("13800138000", "secret", "Shipper", "张先生");
        Shipment quoted = new Shipment();
        quoted.setName("A4L");
        quoted.setModel(101);
        quoted.setStartCity(330100);
        quoted.setEndCity(110101);
        quoted.setTotal(1);
        quoted.setExpireDate(new Date(System.currentTimeMillis() + 4 * DAY));
        quoted.setTargetPrice(537F);
        quoted.setContact(new Contact());
        quoted.getContact().setName("张先生");
        quoted.getContact().setPhone("13800138000");
        // This builds the activity like open() but keeps the controller, so the test can pause and
        // resume the screen later.
        ActivityController<PublishFixedPriceActivity> screen = Robolectric.buildActivity(
                PublishFixedPriceActivity.class, new Intent().putExtra("shipment", quoted)).setup();
        PublishCarFragment form = (PublishCarFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.container);
        login(form.userManager, "13800138000", "secret");

        assertEquals("A4L", form.shipCarModel.getText().toString());
        // The quoted 537 appears as 500. Then decrease, increase and increase end at 550, so each
        // tap moves the price by 50: 500 to 450, 500, 550.
        assertEquals("¥500.00", form.targetPriceView.getText().toString());
        click(form.getView().findViewById(R.id.decrease));
        click(form.getView().findViewById(R.id.increase));
        click(form.getView().findViewById(R.id.increase));
        assertEquals("¥550.00", form.targetPriceView.getText().toString());
        // day_5 is the expiry choice that the stored expireDate is checked against below.
        click(form.getView().findViewById(R.id.day_5));
        // back from the address search, the day picked stays
        screen.pause().resume();
        // A null result means the publish went through, so the booking can now be read from the
        // store.
        assertNull(PublishCarActivityTest.publish(form));

        JsonObject booking = backend.store.find("shipments", c -> true).get(0);
        assertEquals("BOOK", Store.str(booking, "listType"));
        assertEquals("A4L", Store.str(booking, "name"));
        assertEquals(550F, booking.get("targetPrice").getAsFloat(), 0);
        // Dividing by DAY truncates to whole days since the epoch. For example, day 19000 plus
        // some hours gives (19000 + 5) * DAY, which is midnight UTC five days on.
        assertEquals((System.currentTimeMillis() / DAY + 5) * DAY, (long) Store.num(booking, "expireDate"));
    }

    @Test
    public void thePriceStaysAtLeast200AndABookingNeedsTheQuotedCar() {
        addMember("13800138000", "secret", "Shipper", "张先生");
        PublishCarFragment form = open(new Intent());
        login(form.userManager, "13800138000", "secret");

        // With no quoted price, the form starts at the 200 floor.
        assertEquals("¥200.00", form.targetPriceView.getText().toString());
        click(form.getView().findViewById(R.id.decrease));
        // One decrease at 200 shows the floor toast. The test does not read the price after the
        // tap.
        assertEquals("目标价格不能少于200！", ShadowToast.getTextOfLatestToast());

        PublishCarActivityTest.pickCities(form);
        form.shipContactNameView.setText("张先生");
        form.shipContactPhoneView.setText("13800138000");
        // Cities and a contact are filled, but there is no quoted car, so publishing stops at the
        // car error.
        assertEquals("轿车信息错误！", PublishCarActivityTest.publish(form));
    }
}
