/*
 * Runs a carrier's bids tab in MainActivity against the store. The list pages 100 bids at a time,
 * and the action-bar checkbox limits it to matched bids. Each row's complete and cancel buttons,
 * once confirmed, change the bid's stored status and drop it from the list. The second test ticks
 * the filter while a refresh is loading.
 */
package com.alnotix.android.ycb.ui;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CarrierBidFragmentTest extends CarrierTestBase {

    @Test
    public void listsPagesFiltersCompletesAndCancelsOwnBids() {
        JsonObject member = carrier("13800000001", "VERIFIED");
        JsonObject other = carrier("13800000002", "VERIFIED");
        JsonObject shipment = shipment("奔驰C200");
        // Only the carrier's own bids are listed: 1 MATCHED plus 101 NEW gives 102, and the other
        // company's bid never counts.
        JsonObject matched = put("bids", "bidOn", shipment.get("id"), "bidBy", member.get("companyId"), "status", "MATCHED",
                "value", 2800, "startCity", 320100, "endCity", 440100);
        put("bids", "bidOn", shipment.get("id"), "bidBy", other.get("companyId"), "status", "NEW", "value", 2600);
        for (int i = 0; i < 101; i++) {
            put("bids", "bidOn", shipment.get("id"), "bidBy", member.get("companyId"), "status", "NEW", "value", 3000 + i,
                    "startCity", 320100, "endCity", 440100);
        }
        CarrierBidFragment tab = openBidsTab(member);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // The first page holds 100 of the 102 bids. Scrolling to the end loads the other 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 100);
        List<String> newest = texts(row(list, 0));
        // The row shows the start city code 320100 by its name.
        assertTrue(newest.toString(), newest.contains("奔驰C200") && newest.contains("南京市") && newest.contains("取消报价"));
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 102);

        CheckBox matchedOnly = actionCheckBox(tab.getActivity());
        assertEquals("只看成交", matchedOnly.getText().toString());
        matchedOnly.setChecked(true);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.action_bid_complete).performClick();
        confirm();
        // After completion the bid is no longer MATCHED, so the filtered list empties.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("已完成托运。", ShadowToast.getTextOfLatestToast());
        assertEquals("COMPLETED", Store.str(matched, "status"));

        matchedOnly.setChecked(false);
        // Unticking reloads from the first page, which shows 100 of the 101 NEW bids.
        waitUntil(() -> list.getAdapter().getItemCount() == 100);
        row(list, 0).findViewById(R.id.action_bid_cancel).performClick();
        confirm();
        // One cancel leaves 99 rows, and the store holds exactly one CANCELED bid.
        waitUntil(() -> list.getAdapter().getItemCount() == 99);
        assertEquals("出价已取消。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.store.find("bids", b -> "CANCELED".equals(Store.str(b, "status"))).size());
    }

    @Test
    public void aFilterTickedWhileARefreshLoadsShowsOnlyTheMatchedBids() {
        JsonObject member = carrier("13800000001", "VERIFIED");
        JsonObject shipment = shipment("奔驰C200");
        put("bids", "bidOn", shipment.get("id"), "bidBy", member.get("companyId"), "status", "MATCHED", "value", 2800);
        put("bids", "bidOn", shipment.get("id"), "bidBy", member.get("companyId"), "status", "NEW", "value", 3000);
        CarrierBidFragment tab = openBidsTab(member);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        CheckBox matchedOnly = actionCheckBox(tab.getActivity());

        // The refresh asks for both bids, but the filter ticked while it loads must win, so the
        // count settles at 1 rather than 2.
        tab.onRefresh();
        matchedOnly.setChecked(true);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    /** Logs the carrier in and opens the bids tab of the main screen. */
    private CarrierBidFragment openBidsTab(JsonObject member) {
        login(member);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 2 is the bids tab. Its fragment is found by the "android:switcher:" tag built
        // from the pager id and that position.
        main.viewPager.setCurrentItem(2);
        return (CarrierBidFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + main.viewPager.getId() + ":2");
    }
}
