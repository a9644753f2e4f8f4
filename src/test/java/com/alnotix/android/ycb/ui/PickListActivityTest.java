/*
 * Opens PickListActivity by type and argument, and taps rows by their name column. A province or
 * maker pick starts a second picker for result, with the chosen code as its argument. The final
 * pick finishes the picker with the chosen code as the result code. A municipality such as 北京市
 * ends at the first level with its own code.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.widget.ListView;

import com.alnotix.android.ycb.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list picker over ycb.db: a province then its city, or a maker then its series; the pick
 * comes back as the result code.
 */
public class PickListActivityTest extends AppTestBase {

    /**
     * The extras picker.type and picker.arg choose the list and its parent code; the tests pass 0
     * for a top-level list.
     */
    private static PickListActivity open(int type, int arg) {
        Intent intent = new Intent().putExtra("picker.type", type).putExtra("picker.arg", arg);
        return Robolectric.buildActivity(PickListActivity.class, intent).setup().get();
    }

    /** Taps the row with this text. */
    private static void pick(PickListActivity picker, String name) {
        ListView list = picker.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Each list item is a Cursor row, matched on its name column. performItemClick gets a
            // null view, so the activity's handler has only the position and id to go on.
            android.database.Cursor row = (android.database.Cursor) list.getItemAtPosition(i);
            if (name.equals(row.getString(row.getColumnIndex("name")))) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void aProvinceLeadsToItsCitiesAndAMunicipalityIsPickedAtOnce() {
        PickListActivity provinces = open(PickListActivity.PICKER_PROVINCE, 0);
        pick(provinces, "浙江省");
        Intent cities = shadowOf(provinces).getNextStartedActivityForResult().intent;
        assertEquals(330000, cities.getIntExtra("picker.arg", 0));

        PickListActivity city = open(cities.getIntExtra("picker.type", 0), 330000);
        pick(city, "金华市");
        assertTrue(city.isFinishing());
        assertEquals(330700, shadowOf(city).getResultCode());
        // Robolectric does not chain activities, so the city picker's result is handed back by
        // hand; the province picker then passes 330700 on as its own result.
        shadowOf(provinces).receiveResult(cities, 330700, null);
        assertEquals(330700, shadowOf(provinces).getResultCode());

        PickListActivity again = open(PickListActivity.PICKER_PROVINCE, 0);
        pick(again, "北京市");
        assertEquals(110000, shadowOf(again).getResultCode());
    }

    @Test
    public void aMakerLeadsToItsSeries() {
        PickListActivity makers = open(PickListActivity.PICKER_MAKER, 0);
        pick(makers, "奥迪");
        Intent series = shadowOf(makers).getNextStartedActivityForResult().intent;
        PickListActivity models = open(series.getIntExtra("picker.type", 0), series.getIntExtra("picker.arg", 0));
        pick(models, "Q5");
        assertEquals(103, shadowOf(models).getResultCode());
    }
}
