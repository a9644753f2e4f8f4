/*
 * Exercises ChatActivity opened with the extras the conversation list passes, over a chat that
 * ConversationActivityTest seeds before each test. The shipper sees the message marked read,
 * sends, refreshes and opens the shipment. A broker sees the review tips and reviews a pending
 * message, and still gets the chat when the conversation's member cannot be loaded. Outcomes are
 * read both from the screen's texts and from the backend store.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.alnotix.android.ycb.ui.chat.ChatViewModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.alnotix.android.ycb.ui.ConversationActivityTest.incoming;
import static com.alnotix.android.ycb.ui.ConversationActivityTest.mine;
import static com.alnotix.android.ycb.ui.ConversationActivityTest.shipment;
import static com.alnotix.android.ycb.ui.ConversationActivityTest.shipper;
import static com.alnotix.android.ycb.ui.ConversationActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatActivityTest extends AppTestBase {

    private ChatActivity activity;
    private View screen;
    private EditText input;

    @Before
    public void seed() {
        ConversationActivityTest.seedChat();
    }

    /** Opens the shipper's chat as the conversation list does, logged in as the given member. */
    private void open(JsonObject member) {
        // The login must come before the activity is built, because its first load uses the
        // session.
        login(member);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("conversation.id", mine.get("id").getAsLong())
                .putExtra("conversation.member", mine.get("member").getAsLong())
                .putExtra("conversation.title", "顺达物流")
                .putExtra("conversation.avatar", mine.get("avatar").getAsString())
                .putExtra("shipment.id", shipment.get("id").getAsLong())
                .putExtra("shipment.name", "宝马 X5")
                .putExtra("shipment.startCity", "南京市")
                .putExtra("shipment.endCity", "杭州市")
                .putExtra("shipment.listBy", shipment.get("listBy").getAsLong());
        activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        screen = activity.getWindow().getDecorView();
        input = find(screen, EditText.class);
        // The seeded message showing up marks the first load as done.
        waitUntil(() -> texts(screen).contains("明天能提车吗？"));
    }

    private int storedItems() {
        // Counts every stored chat item, whoever sent it.
        return backend.store.find("chat-items", i -> true).size();
    }

    @Test
    public void showsTheMessagesMarksThemReadAndSends() {
        open(shipper);
        // Opening the chat resets the unread count on the seeded conversation.
        waitUntil(() -> mine.get("unread").getAsInt() == 0);
        assertTrue(texts(screen).containsAll(List.of("宝马 X5", "南京市", "杭州市", "顺达物流")));

        input.setText("可以，上午十点");
        activity.findViewById(R.id.chat_send).performClick();
        // The send is done once the text shows in the list and the input has been cleared.
        waitUntil(() -> texts(screen).contains("可以，上午十点") && input.getText().length() == 0);
        // Two items: the seeded message plus the one just sent.
        assertEquals(2, storedItems());
        // After the send, exactly one conversation counts one unread item.
        assertEquals(1, backend.store.find("conversations", c -> c.get("unread").getAsInt() == 1).size());

        // an empty input sends nothing
        activity.findViewById(R.id.chat_send).performClick();
        waitUntil(() -> true);
        assertEquals(2, storedItems());

        // a send the server refuses shows the toast and keeps the text
        backend.store.remove("conversations", mine.get("id").getAsLong());
        input.setText("还在吗？");
        activity.findViewById(R.id.chat_send).performClick();
        waitUntil(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("还在吗？", input.getText().toString());
    }

    @Test
    public void pullToRefreshLoadsNewMessagesAndTheHeaderOpensTheShipment() throws Exception {
        open(shipper);
        // The reply copies the seeded incoming item without its id, so the store saves it as a new
        // item.
        JsonObject reply = incoming.deepCopy();
        reply.remove("id");
        reply.addProperty("message", "好的，到时联系");
        backend.store.put("chat-items", reply);

        SwipeRefreshLayout refresh = find(screen, SwipeRefreshLayout.class);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Waits both for the new message and for the spinner to stop.
        waitUntil(() -> texts(screen).contains("好的，到时联系") && !refresh.isRefreshing());

        activity.findViewById(R.id.shipment_name_parent).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShipmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The header passes the shipment's id to the detail screen.
        assertEquals(shipment.get("id").getAsLong(), detail.getLongExtra("shipment.id", 0));
    }

    @Test
    public void bindsTheViewModelBothWays() {
        open(shipper);
        // A ViewModelProvider on the same activity returns the instance the activity already
        // holds, so changes made here reach its views.
        ChatViewModel viewModel = new ViewModelProvider(activity).get(ChatViewModel.class);
        SwipeRefreshLayout refresh = find(screen, SwipeRefreshLayout.class);

        input.setText("你好");
        // Typing updates the view model at once; the other direction, both the text and the
        // loading flag, is checked only after the looper runs.
        assertEquals("你好", viewModel.messageInput.getValue());
        viewModel.messageInput.setValue("改过的");
        viewModel.loading.set(true);
        waitUntil(() -> input.getText().toString().equals("改过的") && refresh.isRefreshing());
    }

    @Test
    public void aBrokerReviewsAPendingMessage() {
        // A broker member opening the same chat is shown the review tips.
        open(addMember("13800000009", "secret9", "Broker", "王五"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tips).getVisibility());

        ((ViewGroup) activity.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        confirm();
        // Tapping the first message and confirming marks the seeded incoming item as reviewed
        // without adding any chat rule.
        waitUntil(() -> incoming.has("review") && incoming.get("review").getAsBoolean());
        assertTrue(backend.store.find("chat-rules", r -> true).isEmpty());
    }

    @Test
    public void aBrokerChatsEvenWhenTheConversationsMemberFailsToLoad() {
        // Deleting the shipper's member record makes the member load fail; open() still reaches
        // the message, and the failure shows only as a toast.
        backend.store.remove("members", shipper.get("id").getAsLong());
        open(addMember("13800000009", "secret9", "Broker", "王五"));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
