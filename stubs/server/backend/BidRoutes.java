/*
 * Back-end stand-in: bids on a shipment, books (orders), payment orders, insurance, refunds, tracks and feedback.
 * Bids are kept in "bids" as the app's Bid serializes them (bidOn = the shipment, bidBy = the company),
 * orders in "books", refunds in "refunds", tracks in "tracks", feedback in "feedbacks" and the insured
 * details of an order in "insurances"; shipments are in "shipments". Payment is billing: the pay
 * orders are made here, but nothing here marks an order paid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

class BidRoutes {

    static final String CARS = "shipments";

    /** Shipment statuses while a refund is asked for. */
    static final List<String> IN_REFUND = Arrays.asList("REFUND_CARRIER_REVIEW", "REFUND_IN_REVIEW");

    static void register(final BackendServer server) {
        final Store store = server.store;

        // The bids on a shipment; the prices only for its lister and for the bidder itself.
        server.route("GET", "/rest/v1/bids/shipment/{shipment}", r -> {
            JsonObject car = store.require(CARS, r.id("shipment"));
            List<JsonObject> details = new ArrayList<>();
            for (JsonObject bid : store.find("bids", b -> Objects.equals(Store.num(b, "bidOn"), Store.num(car, "id")))) {
                details.add(detail(store, bid, car, r.member()));
            }
            return details;
        });

        server.route("GET", "/rest/v1/bids/shipment/{shipment}/{bid}", r -> {
            JsonObject car = store.require(CARS, r.id("shipment"));
            JsonObject bid = store.require("bids", r.id("bid"));
            if (!Objects.equals(Store.num(bid, "bidOn"), Store.num(car, "id"))) {
                throw new BackendServer.HttpError(404, "bid " + r.id("bid") + " is not on this shipment");
            }
            return detail(store, bid, car, r.member());
        });

        server.route("GET", "/rest/v1/bids/{bid}/reject/{status}", r -> {
            JsonObject bid = store.require("bids", r.id("bid"));
            ShipmentRoutes.own(store, r, Store.num(bid, "bidOn"));
            String status = r.params.get("status");
            if (!status.startsWith("DECLINED_")) {
                throw new BackendServer.HttpError(400, "not a reason to decline: " + status);
            }
            if (!"NEW".equals(Store.str(bid, "status"))) {
                throw new BackendServer.HttpError(409, "the bid is no longer open");
            }
            bid.addProperty("status", status);
            return null;
        });

        // Accepting a bid makes the book; the contact (the lister's, for this shipment) is optional.
        server.route("POST", "/rest/v1/bids/{bid}/accept", r -> accept(store, r, r.json()));
        server.route("GET", "/rest/v1/bids/{bid}/accept", r -> accept(store, r, null));

        // The Alipay order string of the deposit (less the coupon) and the insurance fee.
        server.route("GET", "/rest/v1/books/{id}/alipay", r -> {
            JsonObject book = store.require("books", r.id("id"));
            JsonObject car = ShipmentRoutes.own(store, r, Store.num(book, "shipment"));
            return "out_trade_no=" + Store.num(book, "id") + "&subject=" + URLEncoder.encode(
                    Store.str(car, "name") + "托运定金", "UTF-8") + "&total_amount=" + fee(book);
        });

        server.route("GET", "/rest/v1/books/{id}/wxpay", r -> {
            JsonObject book = store.require("books", r.id("id"));
            ShipmentRoutes.own(store, r, Store.num(book, "shipment"));
            JsonObject info = new JsonObject();
            info.addProperty("appId", "YOUR_WECHAT_APP_ID");
            info.addProperty("partnerId", "stand-in");
            info.addProperty("prepayId", "wx" + Store.num(book, "id") + "-" + Math.round(fee(book) * 100));
            info.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            info.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("pkg", "Sign=WXPay");
            info.addProperty("paySign", AccountRoutes.md5(info.toString()));
            return info;
        });

        // The insurance of an order, for its lister and its carrier; an uploaded policy file
        // (CarrierRoutes' policy host keeps its key in the book) is served below.
        server.route("GET", "/rest/v1/books/{id}/insurance", r -> {
            JsonObject book = store.require("books", r.id("id"));
            JsonObject member = r.requireMember();
            JsonObject car = store.require(CARS, Store.num(book, "shipment"));
            if (!Objects.equals(Store.num(member, "id"), Store.num(car, "listBy"))
                    && !Objects.equals(Store.num(member, "companyId"), Store.num(book, "company"))) {
                throw new BackendServer.HttpError(406, "not an order of the member");
            }
            JsonObject stored = store.first("insurances", i -> Objects.equals(Store.num(i, "book"), Store.num(book, "id")));
            String policy = Store.str(book, "policy");
            if (stored == null && policy == null) {
                throw new BackendServer.HttpError(404, "the order has no insurance");
            }
            JsonObject insurance = stored == null ? new JsonObject() : stored.deepCopy();
            insurance.add("book", book.get("id"));
            if (policy != null) {
                insurance.addProperty("policyUrl", server.url() + "/policy-upload/" + policy);
            }
            return insurance;
        });

        // The lister insures an order (ApiService, relative to /rest/): kept as its insurance, whose
        // fee, 0.1% of the amount and at least 100, the pay order adds.
        server.route("POST", "/rest/insurance", r -> {
            JsonObject insurance = r.json();
            JsonObject book = store.require("books", Store.num(insurance, "book"));
            ShipmentRoutes.own(store, r, Store.num(book, "shipment"));
            insurance.remove("id");
            store.put("insurances", insurance);
            book.addProperty("insuranceFee", Math.max(100, insurance.get("amount").getAsFloat() * 0.001f));
            book.addProperty("insuranceStatus", "APPLIED");
            return insurance;
        });

        server.route("GET", "/policy-upload/policy/{book}/{file}", r -> {
            byte[] file = store.blobs.get("policy/" + r.params.get("book") + "/" + r.params.get("file"));
            if (file == null) {
                throw new BackendServer.HttpError(404, "no such policy");
            }
            return file;
        });

        server.route("GET", "/rest/v1/books/{id}/appointment/{timeslot}", r -> {
            JsonObject book = store.require("books", r.id("id"));
            JsonObject car = ShipmentRoutes.own(store, r, Store.num(book, "shipment"));
            if (!"true".equals(Store.str(car, "paid"))) {
                throw new BackendServer.HttpError(406, "the order is not paid");
            }
            book.addProperty("appointment", r.id("timeslot"));
            return null;
        });

        // The lister asks for a refund of a paid order; the carrier reviews it (CarrierRoutes).
        server.route("POST", "/rest/v1/refunds", r -> {
            JsonObject refund = r.json();
            JsonObject car = ShipmentRoutes.own(store, r, Store.num(refund, "shipment"));
            String status = Store.str(car, "status");
            if (IN_REFUND.contains(status)) {
                throw new BackendServer.HttpError(409, "a refund is in progress");
            }
            if (!"true".equals(Store.str(car, "paid")) || !("MATCHED".equals(status) || "BOOKED".equals(status))) {
                throw new BackendServer.HttpError(406, "the order is not paid or no longer refundable");
            }
            if (Store.str(refund, "description") == null || Store.str(refund, "description").trim().isEmpty()) {
                throw new BackendServer.HttpError(400, "a reason is needed");
            }
            refund.remove("id");
            store.put("refunds", refund);
            setStatus(store, car, "REFUND_CARRIER_REVIEW");
            return null;
        });

        server.route("GET", "/rest/v1/refunds/shipment/{shipment}/withdraw", r -> {
            JsonObject car = ShipmentRoutes.own(store, r, r.id("shipment"));
            if (!IN_REFUND.contains(Store.str(car, "status"))) {
                throw new BackendServer.HttpError(406, "no refund to withdraw");
            }
            for (JsonObject refund : store.find("refunds", f -> Objects.equals(Store.num(f, "shipment"), Store.num(car, "id")))) {
                store.remove("refunds", Store.num(refund, "id"));
            }
            setStatus(store, car, "BOOK".equals(Store.str(car, "listType")) ? "BOOKED" : "MATCHED");
            return null;
        });

        // The latest track of a shipment.
        server.route("GET", "/rest/v1/tracks/shipment/{shipment}", r -> {
            r.requireMember();
            List<JsonObject> tracks = store.find("tracks", t -> Objects.equals(Store.num(t, "shipment"), r.id("shipment")));
            if (tracks.isEmpty()) {
                throw new BackendServer.HttpError(404, "no track yet");
            }
            return tracks.get(tracks.size() - 1);
        });

        // The lister rates the carrier, which completes the shipment and the bid and updates the
        // company's score and number of reviews.
        server.route("POST", "/rest/v1/feedbacks", r -> {
            JsonObject member = r.requireMember();
            JsonObject feedback = r.json();
            JsonObject car = ShipmentRoutes.own(store, r, Store.num(feedback, "shipment"));
            JsonObject book = book(store, Store.num(car, "id"));
            if (book == null || !"true".equals(Store.str(car, "paid"))) {
                throw new BackendServer.HttpError(406, "no paid order to rate");
            }
            if ("COMPLETED".equals(Store.str(car, "status"))) {
                throw new BackendServer.HttpError(409, "already rated");
            }
            JsonObject ratings = feedback.getAsJsonObject("ratings");
            float sum = 0;
            for (Map.Entry<String, JsonElement> rating : ratings.entrySet()) {
                sum += rating.getValue().getAsFloat();
            }
            feedback.remove("id");
            feedback.addProperty("avgScore", sum / ratings.size());
            feedback.addProperty("createDate", System.currentTimeMillis());
            feedback.add("shipmentName", car.get("name"));
            feedback.add("startCity", car.get("startCity"));
            feedback.add("endCity", car.get("endCity"));
            feedback.add("userName", member.get("name"));
            feedback.add("company", book.get("company"));
            feedback.add("replies", new JsonArray());
            store.put("feedbacks", feedback);
            car.add("feedback", feedback);
            PageRoutes.rescore(store, Store.num(book, "company"));
            JsonObject bid = store.get("bids", Store.num(book, "bid"));
            if (bid != null) {
                bid.addProperty("status", "COMPLETED");
            }
            setStatus(store, car, "COMPLETED");
            return null;
        });
    }

    /**
     * Accepts a new bid on an open shipment of the caller: the bid is matched, the shipment too (or
     * booked, for a fixed price listing) and a book is made with the carrier's contact. The order is
     * paid once nothing is due: the deposit less the member's coupon.
     */
    private static Object accept(Store store, BackendServer.Request r, JsonObject contact) {
        JsonObject member = r.requireMember();
        JsonObject bid = store.require("bids", r.id("bid"));
        JsonObject car = ShipmentRoutes.own(store, r, Store.num(bid, "bidOn"));
        if (!"NEW".equals(Store.str(bid, "status")) || !"NEW".equals(Store.str(car, "status"))) {
            throw new BackendServer.HttpError(409, "the bid or the shipment is no longer open");
        }
        if (contact != null) {
            car.add("contact", contact);
        }
        JsonObject company = store.get("companies", Store.num(bid, "bidBy"));
        JsonObject carrier = company != null && company.has("contact") ? company.getAsJsonObject("contact") : null;
        JsonObject book = new JsonObject();
        book.add("bid", bid.get("id"));
        book.add("company", bid.get("bidBy"));
        book.add("shipment", car.get("id"));
        book.add("shipmentName", car.get("name"));
        book.addProperty("contactName", Store.str(carrier, "name"));
        book.addProperty("contactPhone", Store.str(carrier, "phone"));
        book.addProperty("insuranceStatus", "NOINSURE");
        for (String field : new String[]{"insuranceType", "startCity", "startCounty", "endCity", "endCounty", "value",
                "deposit"}) {
            book.add(field, bid.get(field));
        }
        book.add("coupon", member.get("coupon"));
        book.addProperty("createDate", System.currentTimeMillis());
        store.put("books", book);
        bid.addProperty("status", "MATCHED");
        car.addProperty("paid", fee(book) <= 0);
        setStatus(store, car, "BOOK".equals(Store.str(car, "listType")) ? "BOOKED" : "MATCHED");
        return null;
    }

    /** What the lister pays: the deposit less the coupon (not below nothing), plus the insurance fee. */
    private static float fee(JsonObject book) {
        float deposit = Store.num(book, "deposit") == null ? 0 : book.get("deposit").getAsFloat();
        float coupon = Store.num(book, "coupon") == null ? 0 : book.get("coupon").getAsFloat();
        float insurance = Store.num(book, "insuranceFee") == null ? 0 : book.get("insuranceFee").getAsFloat();
        return Math.max(0, deposit - coupon) + insurance;
    }

    /** The bid as BidDetail, with its company; the price is 0 for anyone but the lister and the bidder. */
    private static JsonObject detail(Store store, JsonObject bid, JsonObject car, JsonObject member) {
        JsonObject detail = bid.deepCopy();
        Long companyId = Store.num(bid, "bidBy");
        JsonObject company = store.get("companies", companyId);
        detail.remove("bidBy");
        detail.remove("bidOn");
        detail.addProperty("companyId", companyId);
        detail.addProperty("companyName", Store.str(company, "name"));
        detail.addProperty("companyStatus", Store.str(company, "status"));
        detail.addProperty("companyScore", company != null && company.has("score") ? company.get("score").getAsFloat() : 0f);
        detail.addProperty("companyReviews", company != null && company.has("reviews") ? company.get("reviews").getAsInt() : 0);
        detail.add("shipmentName", car.get("name"));
        Long memberId = Store.num(member, "id");
        if (member == null || !(Objects.equals(memberId, Store.num(car, "listBy"))
                || Objects.equals(Store.num(member, "companyId"), companyId))) {
            detail.addProperty("value", 0f);
        }
        return detail;
    }

    /** The shipment's book that is not canceled, or null (as for no shipment). */
    static JsonObject book(Store store, Long shipment) {
        return store.first("books", b -> shipment != null && shipment.equals(Store.num(b, "shipment"))
                && !"CANCELED".equals(Store.str(b, "shipmentStatus")));
    }

    /** Sets the status of the shipment and of its book. */
    static void setStatus(Store store, JsonObject car, String status) {
        car.addProperty("status", status);
        JsonObject book = book(store, Store.num(car, "id"));
        if (book != null) {
            book.addProperty("shipmentStatus", status);
        }
    }
}
