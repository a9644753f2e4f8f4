/*
 * Exercises a carrier's feedback list reached from the settings screen. It covers 20-row paging,
 * replying, cancelling a feedback, the errors for an empty reply and a refused cancel, and two
 * quick refreshes that must not duplicate rows. The @Before method seeds one company with 21
 * feedbacks and a member of that company, plus one feedback of another company that must never be
 * listed. Each test logs in through LoginActivityTest.logIn and opens the list from the intent the
 * settings screen started, so the whole navigation path is exercised.
 */
package com.alnotix.android.ycb.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyFeedbackActivityTest extends AppTestBase {

    /**
     * Holds the id the store gave the seeded company; a test moves a feedback out of reach by
     * setting its company to company + 1.
     */
    private long company;

    @Before
    public void carrierWithFeedback() {
        JsonObject c = new JsonObject();
        c.addProperty("name", "顺达物流");
        company = backend.store.put("companies", c).get("id").getAsLong();
        JsonObject member = addMember("13800000001", AppUtils.md5("secret"), "Carrier", "李师傅");
        member.addProperty("companyId", company);
        // Seeds 21 feedbacks with createDate 1 to 21. That is one more than the 20 a first page
        // holds, so a one-row second page exists, and the highest createDate (车21) is expected at
        // the top.
        for (int i = 1; i <= 21; i++) {
            feedback(company, "车" + i, i);
        }
        // This feedback belongs to another company id, and the counts of 20 and 21 show that it is
        // filtered out.
        feedback(company + 1, "别家的车", 99);
    }

    private JsonObject feedback(long company, String shipmentName, long date) {
        JsonObject f = new JsonObject();
        f.addProperty("company", company);
        f.addProperty("shipmentName", shipmentName);
        f.addProperty("description", "准时送达");
        f.addProperty("avgScore", 4.5f);
        f.addProperty("userName", "王先生");
        // createDate here is a small ordinal rather than a real time, used only to order the list.
        f.addProperty("createDate", date);
        return backend.store.put("feedbacks", f);
    }

    /** The Me screen of a carrier, logged in through the app, opens its feedback list. */
    private MyFeedbackActivity openFromMeScreen() {
        LoginActivityTest.logIn("13800000001", "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The feedback entry becomes visible only once the settings screen knows the member is a
        // carrier, so a click before that would miss it.
        waitUntil(() -> settings.feedbackGroup.getVisibility() == View.VISIBLE);
        click(settings.feedbackGroup);
        MyFeedbackActivity activity = Robolectric.buildActivity(MyFeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The first page counts as loaded when exactly 20 rows are bound.
        waitUntil(() -> activity.recyclerView.getAdapter().getItemCount() == 20);
        return activity;
    }

    private static View row(RecyclerView list, int position, int id) {
        // RecyclerView creates holders only for positions near the viewport, so the list is
        // scrolled there and the holder is awaited before a view is read.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static AlertDialog openReplyDialog(RecyclerView list, int position) {
        row(list, position, R.id.feedback_reply).performClick();
        // The reply button opens a dialog, and the most recently shown dialog is taken to be that
        // one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheCompanysFeedbackPagedAndRepliesAndCancels() {
        MyFeedbackActivity activity = openFromMeScreen();
        RecyclerView list = activity.recyclerView;
        assertEquals("车21", ((TextView) row(list, 0, R.id.shipment_name)).getText().toString());

        // scrolling to the end loads the next page
        row(list, 19, R.id.shipment_name);
        // Binding row 19, the last row of the first page, loads the one remaining feedback: 20 + 1
        // = 21 rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 21);

        AlertDialog dialog = openReplyDialog(list, 0);
        ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("谢谢");
        confirm();
        JsonObject first = backend.store.first("feedbacks", f -> "车21".equals(f.get("shipmentName").getAsString()));
        // The reply is stored asynchronously, so the test waits for the replies array before it
        // reads entry 0.
        waitUntil(() -> first.has("replies"));
        assertEquals("谢谢", first.getAsJsonArray("replies").get(0).getAsJsonObject().get("text").getAsString());
        waitUntil(() -> ((TextView) row(list, 0, R.id.feedback_reply_text)).getText().toString().equals("回复：谢谢"));
        // A replied row hides its reply button, so the same feedback cannot be answered twice from
        // the list.
        assertEquals(View.GONE, row(list, 0, R.id.feedback_reply).getVisibility());

        long second = backend.store.first("feedbacks", f -> "车20".equals(f.get("shipmentName").getAsString()))
                .get("id").getAsLong();
        // The reply dialog's neutral button cancels the feedback; row 1 holds 车20.
        openReplyDialog(list, 1).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> backend.store.get("feedbacks", second) == null);
        // After the removal the rows shift up, so 车19 moves into position 1.
        waitUntil(() -> "车19".equals(((TextView) row(list, 1, R.id.shipment_name)).getText().toString()));
    }

    @Test
    public void anEmptyReplyIsNotSentAndARefusedOneIsReported() {
        MyFeedbackActivity activity = openFromMeScreen();
        openReplyDialog(activity.recyclerView, 0);
        // Confirming with the field untouched stops the empty reply on the client with a toast,
        // and no replies array is ever stored.
        confirm();
        waitUntil(() -> "回复内容不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.store.first("feedbacks", f -> f.has("replies")));

        // the company lost the feedback meanwhile: the server refuses the cancel
        backend.store.first("feedbacks", f -> "车21".equals(f.get("shipmentName").getAsString()))
                .addProperty("company", company + 1);
        // With the feedback moved to another company, the server refuses the cancel and the screen
        // reports the failure in a toast.
        openReplyDialog(activity.recyclerView, 0).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> "撤销失败！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefreshWhileAPageLoadsListsEachFeedbackOnce() throws Exception {
        MyFeedbackActivity activity = openFromMeScreen();
        // The second refresh starts while the first page load is still running, and every stored
        // feedback must still appear once.
        activity.onRefresh();
        activity.onRefresh();
        waitUntil(() -> !activity.refreshLayout.isRefreshing());
        // The fixed pause lets any late response from the overlapping load arrive and be posted
        // before the rows are counted.
        Thread.sleep(300);
        idleMainLooper();
        // Still 20 after both loads, not 40 or 21.
        assertEquals(20, activity.recyclerView.getAdapter().getItemCount());
    }
}
