/*
 * Checks the tow detail screen, which is opened with only the request's id and loads the rest from
 * the back end. The tests cover the request's own fields, the driver and company once a request is
 * accepted, and how a missing request or company is shown. Driver and company are stored first and
 * then linked to the request by id, on the object the back end keeps.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TowDetailActivityTest extends AppTestBase {

    private static TowDetailActivity open(long id) {
        // Only jiuyuan.id is passed, unlike the list's click, which also sends the whole request,
        // so the screen must fetch the request itself.
        Intent intent = new Intent().putExtra("jiuyuan.id", id);
        return Robolectric.buildActivity(TowDetailActivity.class, intent).setup().get();
    }

    private static String text(TowDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRequestAndOnceAcceptedItsDriverAndCompany() {
        JsonObject member = addMember("13800000001", "pw", "Shipper", "张三");
        JsonObject company = new JsonObject();
        company.addProperty("name", "顺风拖车");
        backend.store.put("companies", company);
        JsonObject driver = new JsonObject();
        driver.addProperty("name", "王师傅");
        driver.addProperty("carNumber", "京A12345");
        driver.addProperty("contactPhone", "13900000000");
        driver.addProperty("rating", 4.5);
        backend.store.put("drivers", driver);
        JsonObject accepted = TowActivityTest.addTow(member, "A4L", "ACCEPTED");
        // The request points at the company and driver by ids that put assigned, which is why the
        // links are set only after both are stored.
        accepted.addProperty("company", company.get("id").getAsLong());
        accepted.addProperty("driver", driver.get("id").getAsLong());
        JsonObject fresh = TowActivityTest.addTow(member, "Q5", "NEW");

        TowDetailActivity activity = open(accepted.get("id").getAsLong());
        // The test waits for the company name before reading the other fields, and expects the
        // rest to be filled by then.
        waitUntil(() -> "顺风拖车".equals(text(activity, R.id.tow_company_name)));
        assertEquals("A4L", text(activity, R.id.tow_name));
        assertEquals("王师傅", text(activity, R.id.tow_siji_name));
        assertEquals("京A12345", text(activity, R.id.tow_siji_car_number));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tow_contact_group).getVisibility());
        List<String> texts = new ArrayList<>();
        MainActivityTest.collectTexts(activity.findViewById(android.R.id.list), texts);
        // The list's texts must include the order number JYA4L (JY plus the name A4L) and the
        // distance 23500 shown as 24公里, so 23.5 is rounded up. The assertion message prints every
        // text that was found.
        assertTrue(texts.toString(), texts.contains("JYA4L") && texts.contains("24公里") && texts.contains("否"));

        // A new request has no driver yet: no contact group.
        TowDetailActivity other = open(fresh.get("id").getAsLong());
        waitUntil(() -> "Q5".equals(text(other, R.id.tow_name)));
        assertEquals(View.GONE, other.findViewById(R.id.tow_contact_group).getVisibility());

        // A request the back end doesn't know shows the network error.
        TowDetailActivity missing = open(9999);
        // Id 9999 was never stored, so the fetch fails and the network error view becomes visible.
        waitUntil(() -> missing.findViewById(R.id.network_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDriverWhoseCompanyFailsToLoadIsStillShown() {
        JsonObject member = addMember("13800000001", "pw", "Shipper", "张三");
        JsonObject driver = put("drivers", "name", "王师傅", "rating", 4.5);
        JsonObject accepted = TowActivityTest.addTow(member, "A4L", "ACCEPTED");
        // Company 9999 does not exist while the driver does, so only the company lookup fails. The
        // error toast appears, the driver and contact group still show, and the company group
        // stays hidden.
        accepted.addProperty("company", 9999);
        accepted.add("driver", driver.get("id"));

        TowDetailActivity activity = open(accepted.get("id").getAsLong());
        waitUntil(() -> "网络错误，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("王师傅", text(activity, R.id.tow_siji_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tow_contact_group).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tow_company_group).getVisibility());
    }
}
