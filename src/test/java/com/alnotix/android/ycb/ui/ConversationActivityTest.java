/*
 * Seeds a shipper, a carrier company with one member, a shipment, a linked pair of conversations
 * and one incoming chat item into the back end's store. It then drives the app from the main menu
 * to the conversation list and on into a chat. seedChat must run before any activity is built,
 * since the list is loaded from the store, and the static fields it fills are read later by the
 * assertions. texts measures and lays out a view tree so its text can be collected, and the test
 * polls it with waitUntil because the list fills asynchronously.
 */
package com.alnotix.android.ycb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnotix.android.ycb.AppTestBase;
import com.alnotix.android.ycb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConversationActivityTest extends AppTestBase {

    /** A shipper's shipment and the twin conversations with a carrier company that wrote first. */
    static JsonObject shipper, shipment, mine, theirs, incoming;

    /**
     * Order matters here: the shipment must exist before conversation() reads its id. Both
     * conversations must exist before each gets the other's id as pair, and before the chat item
     * links theirs as origin to mine as destination.
     */
    static void seedChat() {
        shipper = addMember("13800000001", "secret1", "Shipper", "张三");
        JsonObject company = new JsonObject();
        company.addProperty("name", "顺达物流");
        backend.store.put("companies", company);
        // The carrier gets the id that store.put gave the company, and it is found again later as
        // the one member with a companyId.
        addMember("13800000002", "secret2", "Carrier", "李四").add("companyId", company.get("id"));
        shipment = new JsonObject();
        shipment.addProperty("name", "宝马 X5");
        shipment.add("listBy", shipper.get("id"));
        shipment.addProperty("startCity", 320100);
        shipment.addProperty("endCity", 330100);
        shipment.addProperty("createDate", System.currentTimeMillis() - 60000);
        backend.store.put("shipments", shipment);
        // The shipper's own conversation carries the company as title and one unread message, the
        // count the list must show and then clear on a tap; the other side starts at zero.
        mine = conversation(shipper, "顺达物流", 1);
        theirs = conversation(shipper, "张三", 0);
        // theirs is first made for the shipper and then handed to the first stored member that has
        // a companyId, the carrier, so each side owns one half of the pair.
        theirs.add("member", backend.store.first("members", m -> m.has("companyId")).get("id"));
        mine.add("pair", theirs.get("id"));
        theirs.add("pair", mine.get("id"));
        incoming = new JsonObject();
        incoming.add("origin", theirs.get("id"));
        incoming.add("destination", mine.get("id"));
        incoming.addProperty("message", "明天能提车吗？");
        incoming.addProperty("createDate", System.currentTimeMillis() - 30000);
        backend.store.put("chat-items", incoming);
    }

    /**
     * Stores a conversation about the static shipment, so shipment must already be set. The avatar
     * URL names the back end's /avatars path after the title, and the description repeats the
     * incoming message.
     */
    private static JsonObject conversation(JsonObject member, String title, int unread) {
        JsonObject c = new JsonObject();
        c.add("member", member.get("id"));
        c.add("shipment", shipment.get("id"));
        c.addProperty("title", title);
        c.addProperty("avatar", backend.url() + "/avatars/" + title + ".png");
        c.addProperty("description", "明天能提车吗？");
        c.addProperty("unread", unread);
        c.addProperty("createDate", System.currentTimeMillis() - 30000);
        c.addProperty("editDate", System.currentTimeMillis() - 30000);
        c.addProperty("draft", false);
        return backend.store.put("conversations", c);
    }

    /**
     * Texts are gathered only from laid-out views, so each call measures and lays out the tree at
     * a fixed 1080 by 1920; a RecyclerView creates its rows during layout.
     */
    static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        MainActivityTest.collectTexts(root, texts);
        return texts;
    }


    @Test
    public void listsTheConversationsAndATapOpensTheChat() {
        seedChat();
        // The main screen is built before logging in because login uses its accountService; the
        // conversation menu item is then expected to start ConversationActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(main.accountService, "13800000001", "secret1");
        shadowOf(main).clickMenuItem(R.id.action_conversation);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), intent.getComponent().getClassName());

        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The list loads in the background, so the test polls until the company title appears
        // before reading the rest.
        waitUntil(() -> texts(screen).contains("顺达物流"));
        List<String> texts = texts(screen);
        // The row shows the last message and the unread count 1 from mine; only one row is listed,
        // since theirs belongs to the carrier.
        assertTrue(texts.toString(), texts.containsAll(List.of("明天能提车吗？", "1")));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // A drawable on the row's image view shows that the avatar URL was loaded into it.
        assertNotNull(find(list.getChildAt(0), ImageView.class).getDrawable());

        list.getChildAt(0).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Opening the chat clears the unread count, so no "1" is left on screen once the chat has
        // been started.
        assertFalse(texts(screen).contains("1"));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The extras carry both the conversation and the shipment, and the start city arrives as a
        // city name rather than the number stored on the shipment.
        assertEquals(mine.get("id").getAsLong(), chat.getLongExtra("conversation.id", 0));
        assertEquals(shipper.get("id").getAsLong(), chat.getLongExtra("conversation.member", 0));
        assertEquals("顺达物流", chat.getStringExtra("conversation.title"));
        assertEquals("宝马 X5", chat.getStringExtra("shipment.name"));
        assertEquals("南京市", chat.getStringExtra("shipment.startCity"));
        assertEquals(shipper.get("id").getAsLong(), chat.getLongExtra("shipment.listBy", 0));
    }
}
