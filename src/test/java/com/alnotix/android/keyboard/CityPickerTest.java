package com.alnotix.android.keyboard;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alnotix.android.keyboard.widgets.WheelAreaPicker;
import com.alnotix.android.ycb.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The city picker over ycb.db: provinces, their cities (municipalities list their districts),
 * the county wheel of the longer form, and what it reports to the caller.
 */
public class CityPickerTest extends AppTestBase {

    private final List<String> picks = new ArrayList<>();

    @Test
    public void picksAProvinceAndItsCities() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CityPicker.show(activity, (id, name) -> picks.add(id + " " + name), "选择始发城市", null);
        waitUntil(() -> picks.size() == 2);

        // 北京市 comes first; for its "直辖行政单位" row the province, then its first district is reported
        assertEquals("[110000 北京市, 110101 东城区]", picks.toString());
        pick(0, 3);
        waitUntil(() -> picks.size() == 3);
        // 浙江省: its cities, and 义乌市 besides
        pick(1, 3);
        pick(0, 6);
        waitUntil(() -> picks.size() == 5);
        // 青海省: 西宁市 and the counties of its other cities
        pick(1, 1);
        assertEquals("[330100 杭州市, 330782 义乌市, 630100 西宁市, 632102 乐都区]", picks.subList(2, 6).toString());

        confirm();
        assertEquals("632102 乐都区", picks.get(6));
    }

    @Test
    public void theLongerFormShowsTheGivenCountyAndReportsCityAndCounty() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CityPicker.show(activity, (id, name) -> picks.add("city " + id),
                (id, name) -> picks.add("county " + id + " " + name), "选择地址", null, 330106);
        waitUntil(() -> wheel(2).getCurrentItemPosition() == 1);
        // a preset is shown without being reported
        assertEquals(0, picks.size());

        confirm();
        assertEquals("[city 330100, county 330106 西湖区]", picks.toString());
    }

    static WheelPicker wheel(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (WheelPicker) find(dialog.getWindow().getDecorView(), WheelAreaPicker.class).getChildAt(index);
    }

    /** Taps the row at position in the given wheel (0 province, 1 city, 2 county) of the open picker. */
    public static void pick(int wheelIndex, int position) {
        WheelPicker wheel = wheel(wheelIndex);
        float density = wheel.getResources().getDisplayMetrics().density;
        int itemHeight = 2 * (int) (18 * density + 0.5f);
        float y = wheel.getHeight() / 2f + (position - wheel.getCurrentItemPosition()) * itemHeight;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        waitUntil(() -> true);
    }
}
