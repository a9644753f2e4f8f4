package com.alnotix.android.ycb.ui;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.keyboard.widgets.WheelAreaPicker;
import com.alnotix.android.ycb.AppTestBase;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Carriers' screens: seeds a company with its member and logs in through the app's AccountService.
 */
abstract class CarrierTestBase extends AppTestBase {

    /** A Carrier member (password "pw") of a new company in the given status. */
    protected static JsonObject carrier(String phone, String companyStatus) {
        JsonObject company = put("companies", "name", "顺达物流" + phone, "status", companyStatus);
        JsonObject member = addMember(phone, "pw", "Carrier", "张" + phone);
        member.add("companyId", company.get("id"));
        member.addProperty("companyStatus", companyStatus);
        return member;
    }

    /** An open shipment from 南京市 to 广州市 listed by a new shipper, as publishing stores it. */
    protected static JsonObject shipment(String name) {
        JsonObject shipper = addMember("139" + (10000000 + backend.store.find("members", m -> true).size()), "pw",
                "Shipper", "货主");
        return put("shipments", "name", name, "status", "NEW", "listBy", shipper.get("id"), "listByName", "货主",
                "startCity", 320100, "endCity", 440100, "value", 300000, "total", 1, "paid", false, "bidNumber", 0,
                "createDate", System.currentTimeMillis(), "expireDate", System.currentTimeMillis() + 86400000L);
    }

    /** Chooses the city in the open city picker and confirms it. */
    protected static void pickCity(int city) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        WheelAreaPicker picker = find(dialog.getWindow().getDecorView(), WheelAreaPicker.class);
        picker.setCity(city);
        // the counties (where the picker has their wheel) load on another thread after the city
        waitUntil(() -> Integer.valueOf(city).equals(picker.getCity())
                && (picker.getChildCount() < 3 || picker.getArea() != null && picker.getArea() / 100 == city / 100));
        confirm();
    }

    /** The check box of the action bar, once the activity has built its options menu. */
    protected static CheckBox actionCheckBox(Activity activity) {
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return find(find(activity.getWindow().getDecorView(), ActionMenuView.class), CheckBox.class);
    }

    /** The view of a list's row, with the list laid out on a 1080x1920 screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The texts a view shows. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        MainActivityTest.collectTexts(view, texts);
        return texts;
    }

}
