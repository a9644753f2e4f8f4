/*
 * Tests the carrier's line-rate screen reached from settings: adding a rate with two picked cities
 * and a price, deleting one, and the checks that block a save. One rate is seeded for the
 * carrier's company before login, so the list starts with one row.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CityRateActivityTest extends CarrierTestBase {

    private CityRateActivity openFromMeScreen() {
        JsonObject member = carrier("13800000001", "VERIFIED");
        put("rates", "company", member.get("companyId"), "startCity", 110100, "endCity", 310100, "rate", 800);
        login(member);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The entry becomes visible only after the settings screen has loaded the member, so the
        // click waits for it.
        waitUntil(() -> settings.cityRateGroup.getVisibility() == View.VISIBLE);
        settings.cityRateGroup.performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CityRateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CityRateActivity.class, intent).setup().get();
    }

    @Test
    public void addsAndDeletesLineRates() {
        CityRateActivity activity = openFromMeScreen();
        RecyclerView list = activity.recyclerView;
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // Focusing a city field opens the city picker that pickCity() answers.
        activity.startCityView.requestFocus();
        pickCity(320100);
        activity.endCityView.requestFocus();
        pickCity(440100);
        assertEquals("南京市", activity.startCityView.getText().toString());
        activity.rateView.setText("1200");
        activity.findViewById(com.alnotix.android.ycb.R.id.save_rate).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("已成功添加专线价格！", ShadowToast.getTextOfLatestToast());
        // The new rate is found by its start city, which differs from the seeded one's.
        JsonObject rate = backend.store.first("rates", r -> Long.valueOf(320100).equals(Store.num(r, "startCity")));
        assertEquals(440100L, (long) Store.num(rate, "endCity"));
        assertEquals(1200L, (long) Store.num(rate, "rate"));

        // Deleting row 0 leaves a single rate, both in the list and in the store.
        row(list, 0).findViewById(com.alnotix.android.ycb.R.id.delete).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, backend.store.find("rates", r -> true).size());
    }

    @Test
    public void saveNeedsTheEndCityAndARateOfAtLeast200() {
        CityRateActivity activity = openFromMeScreen();
        activity.startCityView.requestFocus();
        pickCity(320100);
        activity.onSaveRate();
        // The checks run in order: end city first, then whether a price is given, then its
        // minimum.
        assertEquals("目的城市不能为空！", activity.endCityView.getError().toString());

        pickCity(440100);
        activity.onSaveRate();
        assertEquals("价格不能为空！", activity.rateView.getError().toString());
        activity.rateView.setText("199.5");
        activity.onSaveRate();
        // 199.5 is below the floor of 200, so it is refused just as an empty price was.
        assertEquals("报价不能小于200！", activity.rateView.getError().toString());
        // Idling lets any queued request run before the test confirms that only the seeded rate is
        // stored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, backend.store.find("rates", r -> true).size());
    }
}
