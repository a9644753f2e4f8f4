/*
 * Checks the quote screen, reached from the main menu. The test starts with three stored bids,
 * whose count is shown on the screen. Pressing quote flags each missing choice in turn: car model,
 * start city, end city. The model comes back from SeriesActivity as a result, and the cities come
 * from a WheelAreaPicker dialog. The test then swaps the cities, opens the price info page, and
 * checks that the extras sent to QuoteResultActivity hold the model id and the swapped city codes.
 */
package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnotix.android.keyboard.widgets.WheelAreaPicker;
import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Series;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QuoteActivityTest extends AppTestBase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Opens the city picker, taps the given province row when it is not the first, and confirms. */
    private static void pickCity(Activity activity, int id, int provinceRow) {
        // The click opens the picker dialog. The wait for non-zero wheel heights makes sure the
        // picker is laid out before a row is tapped.
        click(activity.findViewById(id));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelAreaPicker picker = find(dialog.getWindow().getDecorView(), WheelAreaPicker.class);
        View provinces = picker.getChildAt(0);
        waitUntil(() -> provinces.getHeight() > 0 && picker.getChildAt(1).getHeight() > 0);
        if (provinceRow > 0) {
            // pick(0, row) taps a row on wheel 0, the province wheel. Row 0 stays selected without
            // a tap.
            PublishCarActivityTest.pick(0, provinceRow);
        }
        // the cities and counties (where the picker has their wheel) load on another thread after the province
        waitUntil(() -> (picker.getChildCount() > 2 ? picker.getArea() : picker.getCity()) / 10000
                == picker.getProvince() / 10000);
        // The wait above divides both codes by 10000, which keeps only the leading digits. For
        // example, 310101 gives 31, which matches a province code of the form 310000. The dialog
        // is confirmed only once the lower wheels have loaded for the chosen province.
        confirm();
    }

    @Test
    public void asksForAQuoteOfAModelBetweenTwoCities() {
        // Three stored bids make the total on screen read 3.
        for (int i = 0; i < 3; i++) {
            backend.store.put("bids", new JsonObject());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_quote);
        Intent opened = shadowOf(main).getNextStartedActivity();
        QuoteActivity activity = Robolectric.buildActivity(QuoteActivity.class, opened).setup().get();
        waitUntil(() -> "3".equals(text(activity, R.id.total_bid)));

        // Missing choices are flagged one at a time.
        click(activity.findViewById(R.id.quote));
        // Model is checked first, then start city, then end city.
        assertEquals("车型不能为空！", error(activity, R.id.ship_car_model));
        click(activity.findViewById(R.id.ship_car_model));
        Intent series = shadowOf(activity).getNextStartedActivity();
        assertEquals(SeriesActivity.class.getName(), series.getComponent().getClassName());
        Series a4l = new Series();
        a4l.setId(101);
        a4l.setName("A4L");
        shadowOf(activity).receiveResult(series, Activity.RESULT_OK, new Intent().putExtra("series", a4l));
        click(activity.findViewById(R.id.quote));
        assertEquals("始发城市不能为空！", error(activity, R.id.ship_start_city));
        // Province row 0 ends on 东城区, and row 1 ends on 黄浦区. The codes at the end show these as
        // 110101 and 310101.
        pickCity(activity, R.id.ship_start_city, 0);
        assertEquals("东城区", text(activity, R.id.ship_start_city));
        click(activity.findViewById(R.id.quote));
        assertEquals("目的城市不能为空！", error(activity, R.id.ship_end_city));
        pickCity(activity, R.id.ship_end_city, 1);
        assertEquals("黄浦区", text(activity, R.id.ship_end_city));

        // change_city swaps the two choices both in the text and in the codes that are sent on.
        click(activity.findViewById(R.id.change_city));
        assertEquals("黄浦区", text(activity, R.id.ship_start_city));
        assertEquals("东城区", text(activity, R.id.ship_end_city));

        click(activity.findViewById(R.id.price_info));
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("file:///android_asset/www/price-info.html", info.getStringExtra("url"));

        // After the swap, the quote is sent with 黄浦区 (310101) as start and 东城区 (110101) as end.
        click(activity.findViewById(R.id.quote));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuoteResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("A4L", result.getStringExtra("shipment.name"));
        assertEquals(101, result.getIntExtra("quote.carModel", 0));
        assertEquals(310101, result.getIntExtra("quote.startCity", 0));
        assertEquals(110101, result.getIntExtra("quote.endCity", 0));
    }
}
