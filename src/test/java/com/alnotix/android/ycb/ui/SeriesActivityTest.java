/*
 * Checks the series picker screen against series records put into the test back end's store. Each
 * test seeds series, builds SeriesActivity through Robolectric, types a query into queryView and
 * polls the list adapter with waitUntil until the asynchronous search settles. The first test
 * checks that the typed text is offered as a row of its own and that a tapped row comes back as
 * the activity's result. The second checks that a failed load shows a toast and that a later query
 * still searches.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.widget.ListView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Series;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SeriesActivityTest extends AppTestBase {

    /**
     * Stores a series record holding only an id and a name in the store's "series" collection.
     * Callers must seed before building the activity, so that its first load sees the records.
     */
    private static void addSeries(int id, String name) {
        JsonObject series = new JsonObject();
        series.addProperty("id", id);
        series.addProperty("name", name);
        backend.store.put("series", series);
    }

    @Test
    public void findsTheTypedModelAndReturnsThePickedOneOrTheTypedText() {
        addSeries(101, "A4L");
        addSeries(102, "A6L");
        addSeries(103, "Q5");
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // All three seeded series are listed before any query. Waiting for them first keeps the
        // query checks below from being met by this initial list.
        waitUntil(() -> list.getAdapter().getCount() == 3);

        activity.queryView.setQuery("a", false);
        // The typed text comes first, as a model of its own, then the series that hold it.
        waitUntil(() -> list.getAdapter().getCount() == 3 && "a".equals(((Series) list.getAdapter().getItem(0)).getName()));
        // With the query "a" the rows are the typed text, A4L and A6L, which is three rows. Q5
        // holds no "a". The upper-case names match a lower-case query, and A6L sits at position 2.
        assertEquals("A6L", ((Series) list.getAdapter().getItem(2)).getName());

        // Position 1 is the first matching series, not the typed row, so the result must carry the
        // stored id 101 and A4L's name rather than a new model.
        shadowOf(list).performItemClick(1);
        ShadowActivity result = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The picked series travels back as a Serializable extra under the key "series", with
        // RESULT_OK.
        Series picked = (Series) result.getResultIntent().getSerializableExtra("series");
        assertEquals(Integer.valueOf(101), picked.getId());
        assertEquals("A4L", picked.getName());
    }

    @Test
    public void aFailedSearchIsReportedAndTheNextQuerySearches() {
        addSeries(101, "A4L");
        // This second record carries a non-numeric "brand". The test expects that to make the
        // initial load fail and show the load-failure toast.
        put("series", "id", 102, "name", "B5", "brand", "many");
        SeriesActivity activity = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        waitUntil(() -> "获取车型失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure a query still reaches the back end. "A4" yields the typed row plus
        // A4L, so two rows with A4L second.
        activity.queryView.setQuery("A4", false);
        ListView list = activity.findViewById(R.id.list_view);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("A4L", ((Series) list.getAdapter().getItem(1)).getName());
    }
}
