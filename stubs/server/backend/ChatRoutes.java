/*
 * Back-end stand-in: conversations, chat items and the tracking web socket.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import fi.iki.elonen.NanoWSD;

class ChatRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // A conversation belongs to one member ("member") and has a twin ("pair") on the other
        // side; a message posted to one is the twin's incoming message. Brokers see and review all.
        server.route("GET", "/rest/v1/conversations", r -> {
            JsonObject me = r.requireMember();
            List<JsonObject> list = store.find("conversations", c -> isBroker(me)
                    || (me.get("id").equals(c.get("member")) && !c.get("draft").getAsBoolean()));
            list.sort(Comparator.comparing((JsonObject c) -> Store.num(c, "editDate")).reversed());
            return list;
        });

        server.route("GET", "/rest/v1/conversations/start/{shipment}/{company}", r -> {
            JsonObject me = r.requireMember();
            JsonObject shipment = store.require("shipments", r.id("shipment"));
            if (!me.get("id").equals(shipment.get("listBy"))) {
                throw new BackendServer.HttpError(403, "only the shipper may message a company");
            }
            JsonObject company = store.require("companies", r.id("company"));
            JsonObject mine = store.first("conversations", c -> me.get("id").equals(c.get("member"))
                    && shipment.get("id").equals(c.get("shipment")) && company.get("id").equals(c.get("company")));
            if (mine != null) {
                return mine;
            }
            JsonObject other = store.first("members", m -> company.get("id").equals(m.get("companyId")));
            mine = store.put("conversations", conversation(me, shipment, company,
                    Store.str(company, "name"), Store.str(other, "avatar")));
            JsonObject theirs = store.put("conversations", conversation(other, shipment, company,
                    Store.str(me, "name"), Store.str(me, "avatar")));
            mine.add("pair", theirs.get("id"));
            theirs.add("pair", mine.get("id"));
            return mine;
        });

        server.route("GET", "/rest/v1/conversations/{id}/clean-unread", r -> {
            ownConversation(store, r).addProperty("unread", 0);
            return null;
        });

        // newest first; the twin's messages that a broker rejected are not delivered
        server.route("GET", "/rest/v1/chat-items/conversation/{id}", r -> {
            JsonObject conversation = ownConversation(store, r);
            boolean broker = isBroker(r.member());
            List<JsonObject> items = store.find("chat-items", i -> conversation.get("id").equals(i.get("origin"))
                    || (conversation.get("pair").equals(i.get("origin")) && (broker || !Boolean.FALSE.equals(review(i)))));
            items.sort(Comparator.comparing((JsonObject i) -> Store.num(i, "id")).reversed());
            return items;
        });

        server.route("POST", "/rest/v1/chat-items/conversation/{id}", r -> {
            JsonObject conversation = ownConversation(store, r);
            String message = Store.str(r.json(), "message");
            if (message == null || message.isEmpty()) {
                throw new BackendServer.HttpError(400, "empty message");
            }
            long now = System.currentTimeMillis();
            JsonObject item = new JsonObject();
            item.add("origin", conversation.get("id"));
            item.add("destination", conversation.get("pair"));
            item.addProperty("message", message);
            item.addProperty("admin", !r.member().get("id").equals(conversation.get("member")));
            // a broker's standing rule for the same text reviews the message at once
            JsonObject rule = store.first("chat-rules", x -> message.equals(Store.str(x, "message")));
            item.add("review", rule == null ? null : rule.get("review"));
            item.addProperty("createDate", now);
            store.put("chat-items", item);
            JsonObject pair = store.get("conversations", conversation.get("pair").getAsLong());
            for (JsonObject c : new JsonObject[] {conversation, pair}) {
                c.addProperty("description", message);
                c.addProperty("editDate", now);
                c.addProperty("draft", false);
            }
            pair.addProperty("unread", pair.get("unread").getAsInt() + 1);
            return item;
        });

        server.route("GET", "/rest/v1/chat-items/{id}/review/{status}", r -> {
            if (!isBroker(r.requireMember())) {
                throw new BackendServer.HttpError(403, "only a broker reviews messages");
            }
            JsonObject item = store.require("chat-items", r.id("id"));
            boolean status = Boolean.parseBoolean(r.params.get("status"));
            item.addProperty("review", status);
            if (Boolean.parseBoolean(r.query.get("template"))) {
                JsonObject rule = store.first("chat-rules", x -> item.get("message").equals(x.get("message")));
                rule = rule != null ? rule : new JsonObject();
                rule.add("message", item.get("message"));
                rule.addProperty("review", status);
                store.put("chat-rules", rule);
            }
            return null;
        });

        // The live timeline of car shipments: on opening, what has happened so far; then each new
        // event as it is stored. A message is {"id": shipment id, "text", "time": epoch millis}.
        server.socket("/notify/timeline/car", handshake -> new NanoWSD.WebSocket(handshake) {
            private final Set<String> sent = new HashSet<>();

            @Override
            protected void onOpen() {
                Thread feeder = new Thread(() -> {
                    try {
                        while (isOpen()) {
                            JsonArray batch = new JsonArray();
                            List<JsonObject> events;
                            // read as the handlers change them: one at a time
                            synchronized (store) {
                                events = timeline(store);
                            }
                            for (JsonObject event : events) {
                                if (sent.add(Store.str(event, "key"))) {
                                    event.remove("key");
                                    batch.add(event);
                                }
                            }
                            if (batch.size() > 0) {
                                send(batch.toString());
                            }
                            ping(new byte[0]);
                            Thread.sleep(300);
                        }
                    } catch (IOException | InterruptedException e) {
                        // the socket closed
                    }
                });
                feeder.setDaemon(true);
                feeder.start();
            }

            @Override
            protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean initiatedByRemote) {
            }

            @Override
            protected void onMessage(NanoWSD.WebSocketFrame message) {
            }

            @Override
            protected void onPong(NanoWSD.WebSocketFrame pong) {
            }

            @Override
            protected void onException(IOException exception) {
            }
        });
    }

    static boolean isBroker(JsonObject member) {
        return member != null && "Broker".equals(Store.str(member, "type"));
    }

    private static Boolean review(JsonObject item) {
        return item.get("review") == null || item.get("review").isJsonNull() ? null : item.get("review").getAsBoolean();
    }

    /** The conversation of the path's {id}, when it is the caller's own or the caller is a broker. */
    private static JsonObject ownConversation(Store store, BackendServer.Request r) {
        JsonObject me = r.requireMember();
        JsonObject conversation = store.require("conversations", r.id("id"));
        if (!isBroker(me) && !me.get("id").equals(conversation.get("member"))) {
            throw new BackendServer.HttpError(403, "not your conversation");
        }
        return conversation;
    }

    private static JsonObject conversation(JsonObject member, JsonObject shipment, JsonObject company,
            String title, String avatar) {
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        c.add("member", member == null ? null : member.get("id"));
        c.add("company", company.get("id"));
        c.add("shipment", shipment.get("id"));
        c.addProperty("site", "CAR");
        c.addProperty("title", title);
        c.addProperty("avatar", avatar);
        c.addProperty("unread", 0);
        c.addProperty("createDate", now);
        c.addProperty("editDate", now);
        c.addProperty("draft", true);
        return c;
    }

    /** The events of the stored shipments and their tracks, newest first, each with a unique "key". */
    private static List<JsonObject> timeline(Store store) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject s : store.find("shipments", s -> true)) {
            events.add(event("shipment:" + s.get("id"), s.get("id").getAsLong(),
                    Store.str(s, "name") + " 已发布", Store.num(s, "createDate")));
        }
        for (JsonObject t : store.find("tracks", t -> true)) {
            Long time = Store.num(t, "editDate") != null ? Store.num(t, "editDate") : Store.num(t, "createDate");
            String where = Store.str(t, "currentAddress");
            JsonObject shipment = store.get("shipments", Store.num(t, "shipment"));
            events.add(event("track:" + t.get("id") + ":" + time, Store.num(t, "shipment"),
                    Store.str(shipment, "name") + (where == null ? " 跟踪信息已更新" : " 到达 " + where), time));
        }
        events.sort(Comparator.comparing((JsonObject e) -> Store.num(e, "time")).reversed());
        return events;
    }

    private static JsonObject event(String key, Long shipment, String text, Long time) {
        JsonObject event = new JsonObject();
        event.addProperty("key", key);
        event.addProperty("id", shipment);
        event.addProperty("text", text);
        event.addProperty("time", time == null ? System.currentTimeMillis() : time);
        return event;
    }
}
