/*
 * Drives the tow screens against the in-memory back end. addTow stores a request shaped like a
 * published one. Each test logs a member in, builds an activity with Robolectric and checks what
 * the activity shows or which activity it starts next. The Me screen must route by login state,
 * and the list must show only the member's own requests, each once and newest first. A recycled
 * row must also drop a price it showed before.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.model.Jiuyuan;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class TowActivityTest extends AppTestBase {

    /** A tow request as PublishTowActivity posts it and the back end stores it. */
    static JsonObject addTow(JsonObject member, String name, String status) {
        // The contact's name and phone are copied from the member's name and phoneNumber fields,
        // so the member must carry both fields as well as an id; a missing field makes get return
        // null and getAsString throw.
        JsonObject contact = new JsonObject();
        contact.addProperty("name", member.get("name").getAsString());
        contact.addProperty("phone", member.get("phoneNumber").getAsString());
        JsonObject tow = new JsonObject();
        tow.addProperty("name", name);
        tow.addProperty("type", "SHIP");
        tow.addProperty("status", status);
        tow.addProperty("listBy", member.get("id").getAsLong());
        tow.addProperty("startAddress", "北京市朝阳区");
        tow.addProperty("endAddress", "北京市海淀区");
        tow.addProperty("targetPrice", 300);
        tow.addProperty("distance", 23500);
        // The order number is JY followed by the name, so a tow named A4L gets JYA4L, which the
        // detail test looks for.
        tow.addProperty("orderNo", "JY" + name);
        // createDate is the current time, so a request added later counts as newer; the list test
        // expects the last one added to come first.
        tow.addProperty("createDate", System.currentTimeMillis());
        tow.add("contact", contact);
        // put gives the object an id, which tests read back from it. Callers change the returned
        // object after storing (targetPrice removed, company and driver added) and expect the back
        // end to see those changes.
        return backend.store.put("jiuyuans", tow);
    }

    @Test
    public void meScreenSendsAMemberToTheTowListAndAGuestToPublish() {
        JsonObject member = addMember("13800000001", "pw", "Shipper", "张三");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // As a guest, this button opens PublishTowActivity rather than the tow list.
        click(settings.findViewById(R.id.nearby_driver));
        assertEquals(PublishTowActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // After login the same button leads to TowActivity and the jiuyuan entry to
        // NearbyDriverActivity. getNextStartedActivity removes each intent it returns, so every
        // assertion sees only the latest click.
        login(settings.sessionManager, "13800000001", "pw");
        click(settings.findViewById(R.id.nearby_driver));
        assertEquals(TowActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings.findViewById(R.id.jiuyuan));
        assertEquals(NearbyDriverActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsEachOfTheMembersTowsOnceThroughRefreshAndScrolling() {
        JsonObject member = addMember("13800000001", "pw", "Shipper", "张三");
        JsonObject other = addMember("13800000002", "pw", "Shipper", "李四");
        // There are twenty-five requests for this member and one for another member. A count of
        // exactly 25 shows that the other member's request is left out and that no row appears
        // twice.
        for (int i = 0; i < 25; i++) {
            addTow(member, "车" + i, "NEW");
        }
        addTow(other, "别人的车", "NEW");
        login(member);

        TowActivity activity = Robolectric.buildActivity(TowActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        // The wait also requires the refresh indicator to have stopped, so the first load is
        // finished before the manual refresh begins.
        waitUntil(() -> list.getAdapter().getItemCount() == 25 && !swipe.isRefreshing());

        ((TowFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        waitUntil(() -> !swipe.isRefreshing());
        // Scrolling to the last of the 25 rows after the refresh must neither leave a load running
        // nor add rows; the count stays at 25.
        list.scrollToPosition(24);
        waitUntil(() -> list.findViewHolderForAdapterPosition(24) != null);
        assertFalse(swipe.isRefreshing());
        assertEquals(25, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is the newest request, 车24, the last one added. Its click starts TowDetailActivity
        // with the whole Jiuyuan as a serializable extra and its id under jiuyuan.id.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TowDetailActivity.class.getName(), detail.getComponent().getClassName());
        Jiuyuan newest = (Jiuyuan) detail.getSerializableExtra("jiuyuan");
        assertEquals("车24", newest.getName());
        assertEquals(newest.getId().longValue(), detail.getLongExtra("jiuyuan.id", 0));
    }

    @Test
    public void aRowReusedForATowWithoutPriceShowsNoPrice() {
        JsonObject member = addMember("13800000001", "pw", "Shipper", "张三");
        addTow(member, "有价的车", "NEW");
        // The second request is stored without targetPrice. Newest first, it sits at position 0
        // and the priced one at position 1.
        addTow(member, "没价的车", "NEW").remove("targetPrice");
        login(member);

        TowActivity activity = Robolectric.buildActivity(TowActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder priced = list.findViewHolderForAdapterPosition(1);
        assertEquals("300元", ((TextView) priced.itemView.findViewById(R.id.order_value)).getText().toString());
        // Binding position 0 into the holder that shows 300元 for position 1 checks that the
        // adapter clears the price text instead of leaving the reused row's old value.
        list.getAdapter().bindViewHolder(priced, 0);
        assertEquals("", ((TextView) priced.itemView.findViewById(R.id.order_value)).getText().toString());
    }
}
