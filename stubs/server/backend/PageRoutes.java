/*
 * Back-end stand-in: company feedback and the web pages the app opens.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

class PageRoutes {

    /** Feedback entries answered per call; the app asks for the next page from "Start". */
    static final int PAGE_SIZE = 20;

    static void register(final BackendServer server) {
        final Store store = server.store;

        // The feedback the member's company received, newest first, a page from the "Start" header.
        server.route("GET", "/rest/v1/feedbacks/company", r -> {
            Long company = CarrierRoutes.companyOf(r.requireMember());
            List<JsonObject> found = ShipmentRoutes.newestFirst(store.find("feedbacks", f -> company.equals(companyOf(store, f))));
            List<JsonObject> page = CarrierRoutes.page(found, CarrierRoutes.start(r, "Start"), PAGE_SIZE);
            page.replaceAll(f -> described(store, f));
            return page;
        });

        // The rated company answers a feedback.
        server.route("POST", "/rest/v1/feedbacks/reply", r -> {
            JsonObject member = r.requireMember();
            JsonObject reply = r.json();
            JsonObject feedback = store.require("feedbacks", Store.num(reply, "feedback"));
            Long company = companyOf(store, feedback);
            if (company == null || !company.equals(Store.num(member, "companyId"))) {
                throw new BackendServer.HttpError(403, "not your company's feedback");
            }
            String text = Store.str(reply, "text");
            if (text == null || text.trim().isEmpty()) {
                throw new BackendServer.HttpError(400, "empty reply");
            }
            if (!feedback.has("replies") || !feedback.get("replies").isJsonArray()) {
                feedback.add("replies", new JsonArray());
            }
            feedback.getAsJsonArray("replies").add(reply);
            return null;
        });

        // Its author or the rated company withdraws a feedback; the shipment no longer carries it.
        server.route("GET", "/rest/v1/feedbacks/{id}/cancel", r -> {
            JsonObject member = r.requireMember();
            JsonObject feedback = store.require("feedbacks", r.id("id"));
            Long company = companyOf(store, feedback);
            JsonObject shipment = store.get("shipments", Store.num(feedback, "shipment"));
            long id = member.get("id").getAsLong();
            boolean author = id == numOr(feedback, "member", -1) || id == numOr(shipment, "listBy", -1);
            if (!author && (company == null || !company.equals(Store.num(member, "companyId")))) {
                throw new BackendServer.HttpError(403, "not your feedback");
            }
            store.remove("feedbacks", r.id("id"));
            if (shipment != null) {
                shipment.remove("feedback");
            }
            // the company's score and number of reviews without it
            rescore(store, company);
            return null;
        });

        // The public page of a company (AppUtils.openCompanyInfo), with the feedback it received.
        server.route("GET", "/mpage/company.html", r -> {
            JsonObject company = store.require("companies", Long.parseLong(r.query.get("id")));
            StringBuilder body = new StringBuilder();
            body.append("<h1>").append(esc(Store.str(company, "name"))).append("</h1>");
            row(body, "状态", Store.str(company, "status"));
            row(body, "评分", Store.str(company, "score"));
            row(body, "地址", join(Store.str(company, "addressCity"), Store.str(company, "addressLine")));
            row(body, "介绍", Store.str(company, "description"));
            long id = company.get("id").getAsLong();
            body.append("<h2>评价</h2>");
            for (JsonObject f : store.find("feedbacks", f -> Long.valueOf(id).equals(companyOf(store, f)))) {
                row(body, "@" + Store.str(f, "userName") + " " + Store.str(f, "avgScore"), Store.str(f, "description"));
            }
            return page("企业信息", body);
        });

        // The user agreement (ServerConfig.AGREEMENT_URL); its text is not known here.
        server.route("GET", "/mpage/agreement.html", r -> page("用户协议", "<h1>用户协议</h1>"));

        // The e-waybill of a shipment, opened with the token of its share link.
        server.route("GET", "/mpage/ebol.html", r -> {
            String token = r.query.get("share_token");
            JsonObject share = store.first("share_tokens", t -> token != null && token.equals(Store.str(t, "token")));
            JsonObject shipment = store.get("shipments", Store.num(share, "shipment"));
            if (shipment == null) {
                throw new BackendServer.HttpError(404, "no such share token");
            }
            StringBuilder body = new StringBuilder();
            body.append("<h1>电子运单</h1>");
            row(body, "运单号", Store.str(shipment, "id"));
            row(body, "车辆", Store.str(shipment, "name"));
            row(body, "状态", Store.str(shipment, "status"));
            row(body, "提车地址", Store.str(shipment, "pickupAddress"));
            row(body, "交车地址", Store.str(shipment, "deliveryAddress"));
            JsonObject book = BidRoutes.book(store, Store.num(shipment, "id"));
            if (book != null) {
                JsonObject company = store.get("companies", Store.num(book, "company"));
                row(body, "承运商", Store.str(company, "name"));
                row(body, "联系人", join(Store.str(book, "contactName"), Store.str(book, "contactPhone")));
            }
            return page("电子运单", body);
        });
    }

    /** The company a feedback rates: its own "company", else that of the order of its shipment. */
    static Long companyOf(Store store, JsonObject feedback) {
        Long company = Store.num(feedback, "company");
        if (company != null) {
            return company;
        }
        return Store.num(BidRoutes.book(store, Store.num(feedback, "shipment")), "company");
    }

    /** Sets the company's score, the mean of its feedback's, and its number of reviews. */
    static void rescore(Store store, Long company) {
        JsonObject rated = store.get("companies", company);
        if (rated != null) {
            float total = 0;
            List<JsonObject> all = store.find("feedbacks", f -> company.equals(companyOf(store, f)));
            for (JsonObject f : all) {
                JsonElement score = described(store, f).get("avgScore");
                total += score == null ? 0 : score.getAsFloat();
            }
            rated.addProperty("score", all.isEmpty() ? 0 : total / all.size());
            rated.addProperty("reviews", all.size());
        }
    }

    /** The feedback as the list shows it: score, shipment and author filled in from the store. */
    static JsonObject described(Store store, JsonObject feedback) {
        JsonObject f = feedback.deepCopy();
        if (!f.has("avgScore") && f.has("ratings") && f.get("ratings").isJsonObject()) {
            float sum = 0;
            int count = 0;
            for (Map.Entry<String, JsonElement> e : f.getAsJsonObject("ratings").entrySet()) {
                sum += e.getValue().getAsFloat();
                count++;
            }
            f.addProperty("avgScore", count == 0 ? 0 : sum / count);
        }
        JsonObject shipment = store.get("shipments", Store.num(f, "shipment"));
        for (String field : new String[]{"startCity", "endCity"}) {
            if (!f.has(field) && shipment != null && shipment.has(field)) {
                f.add(field, shipment.get(field));
            }
        }
        if (!f.has("shipmentName") && shipment != null) {
            f.addProperty("shipmentName", Store.str(shipment, "name"));
        }
        if (!f.has("userName")) {
            f.addProperty("userName", Store.str(store.get("members", Store.num(f, "member")), "name"));
        }
        return f;
    }

    private static long numOr(JsonObject object, String field, long otherwise) {
        Long value = Store.num(object, field);
        return value == null ? otherwise : value;
    }

    private static String join(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : " " + b);
    }

    private static void row(StringBuilder body, String label, String value) {
        body.append("<p>").append(esc(label)).append("：").append(esc(value == null ? "" : value)).append("</p>");
    }

    private static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static NanoHTTPD.Response page(String title, CharSequence body) {
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                        + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body>"
                        + body + "</body></html>");
    }
}
