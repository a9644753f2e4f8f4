/*
 * Checks that the input-tips screen searches the back end's stored places while the user types.
 * When a suggestion is tapped, the screen finishes with RESULT_OK and hands the place back as a
 * serializable Tip in the "tip" extra.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Tip;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class InputTipsActivityTest extends AppTestBase {

    @Test
    public void returnsTheTappedAddressTipOfTheTypedWords() {
        JsonObject place = new JsonObject();
        place.addProperty("name", "天安门");
        place.addProperty("address", "东长安街");
        place.addProperty("formattedAddress", "北京市东城区东长安街天安门");
        place.addProperty("adcode", "110101");
        place.addProperty("location", "116.40,39.90");
        // The single stored place is the only candidate the query can return, which is why the
        // wait below expects exactly one row.
        backend.store.put("places", place);
        InputTipsActivity activity = Robolectric.buildActivity(InputTipsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);

        ((SearchView) activity.findViewById(R.id.query)).setQuery("天安", false);
        // The search answers asynchronously, so waiting for exactly one row keeps the click from
        // landing on an empty or stale adapter.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The adcode, location and formatted address checked below are the values seeded above,
        // arriving unchanged in the returned Tip.
        Tip tip = (Tip) shadowOf(activity).getResultIntent().getSerializableExtra("tip");
        assertEquals("110101", tip.getAdcode());
        assertEquals("116.40,39.90", tip.getLocation());
        assertEquals("北京市东城区东长安街天安门", tip.getFormattedAddress());
    }
}
