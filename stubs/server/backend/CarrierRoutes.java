/*
 * Back-end stand-in: offers, carriers' bids and orders, company drivers, line rates, insurance policies, input tips.
 * The policy upload host (an object-storage form upload) and the map service's input tips are served here too.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

class CarrierRoutes {

    /** The key the policy host checks upload signatures with. */
    private static final String POLICY_SECRET = "stand-in-policy-secret";

    static void register(final BackendServer server) {
        final Store store = server.store;

        // Offers: the other companies' active offers of a type, and the member's own on top.
        server.route("GET", "/rest/v1/offers/{type}/my", r -> {
            Long company = Store.num(r.member(), "companyId");
            return offerDetails(store, activeOffers(store, r.params.get("type"),
                    o -> company != null && company.equals(Store.num(o, "company"))), 0, Integer.MAX_VALUE);
        });

        server.route("GET", "/rest/v1/offers/{type}", r -> {
            Long company = Store.num(r.member(), "companyId");
            return offerDetails(store, activeOffers(store, r.params.get("type"),
                    o -> !Objects.equals(company, Store.num(o, "company"))), start(r, "Start"), 20);
        });

        server.route("GET", "/rest/v1/offers/{id}/contact", r -> {
            r.requireMember();
            JsonObject offer = store.require("offers", r.id("id"));
            JsonObject company = store.get("companies", Store.num(offer, "company"));
            if (company != null && company.get("contact") != null && company.get("contact").isJsonObject()) {
                return company.get("contact");
            }
            JsonObject publisher = store.require("members", Store.num(offer, "member"));
            JsonObject contact = new JsonObject();
            contact.addProperty("name", Store.str(publisher, "name"));
            contact.addProperty("phone", Store.str(publisher, "phoneNumber"));
            return contact;
        });

        server.route("POST", "/rest/v1/offers", r -> {
            JsonObject member = r.requireMember();
            JsonObject offer = r.json();
            offer.remove("id");
            offer.add("company", member.get("companyId"));
            offer.add("member", member.get("id"));
            offer.addProperty("status", "NEW");
            offer.addProperty("createDate", System.currentTimeMillis());
            return ShipmentRoutes.id(store.put("offers", offer));
        });

        // The used-car shipments listed by the partner app, newest first, paged by the First header.
        server.route("GET", "/yczs/shipments/search", r ->
                page(newestFirst(store.find("yczsShipments", s -> true)), start(r, "First"), 20));

        // Bids
        server.route("GET", "/rest/v1/bids/shipment/{shipment}/deposit/{value}", r ->
                deposit(store, Float.parseFloat(r.params.get("value"))));

        server.route("POST", "/rest/v1/bids", r -> {
            JsonObject member = r.requireMember();
            Long companyId = Store.num(member, "companyId");
            JsonObject company = store.get("companies", companyId);
            if (company == null || !"VERIFIED".equals(Store.str(company, "status"))) {
                throw new BackendServer.HttpError(403, "the company may not bid yet");
            }
            JsonObject bid = r.json();
            JsonObject shipment = store.require("shipments", Store.num(bid, "bidOn"));
            if (Objects.equals(Store.num(shipment, "listBy"), Store.num(member, "id"))) {
                throw new BackendServer.HttpError(406, "own shipment");
            }
            Long expire = Store.num(shipment, "expireDate");
            String status = Store.str(shipment, "status");
            if ((status != null && !"NEW".equals(status)) || (expire != null && expire < System.currentTimeMillis())) {
                throw new BackendServer.HttpError(412, "the shipment takes no bids");
            }
            if (store.first("bids", b -> shipment.get("id").equals(b.get("bidOn")) && companyId.equals(Store.num(b, "bidBy"))
                    && ("NEW".equals(Store.str(b, "status")) || "MATCHED".equals(Store.str(b, "status")))) != null) {
                throw new BackendServer.HttpError(409, "a valid bid exists");
            }
            bid.remove("id");
            bid.addProperty("bidBy", companyId);
            bid.add("endCity", shipment.get("endCity"));
            bid.add("endCounty", shipment.get("endCounty"));
            if (Store.num(bid, "deposit") == null) {
                bid.addProperty("deposit", deposit(store, bid.get("value").getAsFloat()));
            }
            bid.addProperty("status", "NEW");
            bid.addProperty("createDate", System.currentTimeMillis());
            store.put("bids", bid);
            Long bids = Store.num(shipment, "bidNumber");
            shipment.addProperty("bidNumber", bids == null ? 1 : bids + 1);
            return null;
        });

        // The company's own bids, newest first, 100 a page from the Start header.
        server.route("GET", "/rest/v1/bids", r -> {
            Long company = companyOf(r.requireMember());
            String status = r.query.get("status");
            String shipment = r.header("Shipment");
            List<JsonObject> bids = newestFirst(store.find("bids", b -> company.equals(Store.num(b, "bidBy"))
                    && (status == null || status.equals(Store.str(b, "status")))
                    && (shipment == null || shipment.equals(Store.str(b, "bidOn")))));
            List<JsonObject> details = new ArrayList<>();
            for (JsonObject bid : page(bids, start(r, "Start"), 100)) {
                details.add(bidDetail(store, bid));
            }
            return details;
        });

        server.route("GET", "/rest/v1/bids/{bid}/complete", r -> {
            ownBid(store, r, "MATCHED").addProperty("status", "COMPLETED");
            return null;
        });

        server.route("GET", "/rest/v1/bids/{bid}/cancel", r -> {
            ownBid(store, r, "NEW").addProperty("status", "CANCELED");
            return null;
        });

        // The company's orders, newest first, 200 a page, optionally of one shipment status.
        server.route("GET", "/rest/v1/companies/car/orderlist", r -> {
            Long company = companyOf(r.requireMember());
            String status = r.query.get("status");
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject book : newestFirst(store.find("books", b -> company.equals(Store.num(b, "company"))))) {
                JsonObject shipment = store.get("shipments", Store.num(book, "shipment"));
                if (shipment != null && shipment.get("status") != null) {
                    book.add("shipmentStatus", shipment.get("status"));
                }
                if (status == null || status.equals(Store.str(book, "shipmentStatus"))) {
                    books.add(book);
                }
            }
            return page(books, start(r, "Start"), 200);
        });

        // The drivers whose member belongs to the company, and the QR image drivers scan to join it.
        server.route("GET", "/rest/v1/companies/drivers", r -> {
            Long company = companyOf(r.requireMember());
            return store.find("drivers", d -> company.equals(Store.num(store.get("members", Store.num(d, "member")), "companyId")));
        });

        server.route("GET", "/weixin-qrcode", r -> {
            Long company = companyOf(r.requireMember());
            return qrImage("type=" + r.query.get("type") + "&company=" + company);
        });

        // A track of an order of the company; one that names a driver dispatches the order.
        server.route("POST", "/rest/v1/tracks", r -> {
            JsonObject member = r.requireMember();
            JsonObject track = r.json();
            Long shipment = Store.num(track, "shipment");
            JsonObject book = ownBook(store, member, shipment);
            track.remove("id");
            track.add("company", book.get("company"));
            track.addProperty("createDate", System.currentTimeMillis());
            if (Store.num(track, "driver") != null) {
                store.require("drivers", Store.num(track, "driver"));
                track.addProperty("status", "DISPATCHED");
                BidRoutes.setStatus(store, store.require("shipments", shipment), "DISPATCHED");
            }
            store.put("tracks", track);
            return null;
        });

        // Refunds as the carrier sees them: the request of a shipment, and its approval.
        server.route("GET", "/rest/v1/refunds/shipment/{id}", r -> {
            r.requireMember();
            List<JsonObject> refunds = newestFirst(store.find("refunds", f -> r.params.get("id").equals(Store.str(f, "shipment"))));
            return refunds.isEmpty() ? JsonNull.INSTANCE : refunds.get(0);
        });

        server.route("GET", "/rest/v1/refunds/shipment/{id}/approve", r -> {
            long shipment = r.id("id");
            JsonObject book = ownBook(store, r.requireMember(), shipment);
            JsonObject stored = store.require("shipments", shipment);
            String status = stored.get("status") != null ? Store.str(stored, "status") : Store.str(book, "shipmentStatus");
            if (!"REFUND_CARRIER_REVIEW".equals(status)) {
                throw new BackendServer.HttpError(409, "no refund awaits the carrier");
            }
            BidRoutes.setStatus(store, stored, "REFUND_IN_REVIEW");
            return null;
        });

        // Line rates of the company, one per pair of cities.
        server.route("GET", "/rest/v1/rates", r -> {
            Long company = companyOf(r.requireMember());
            return store.find("rates", c -> company.equals(Store.num(c, "company")));
        });

        server.route("POST", "/rest/v1/rates", r -> {
            Long company = companyOf(r.requireMember());
            JsonObject rate = r.json();
            if (Store.num(rate, "startCity") == null || Store.num(rate, "endCity") == null || Store.num(rate, "rate") == null) {
                throw new BackendServer.HttpError(400, "cities and rate are needed");
            }
            JsonObject old = findRate(store, company, Store.str(rate, "startCity"), Store.str(rate, "endCity"));
            if (old != null) {
                rate.add("id", old.get("id"));
            }
            rate.addProperty("company", company);
            store.put("rates", rate);
            return null;
        });

        server.route("DELETE", "/rest/v1/rates", r -> {
            Long company = companyOf(r.requireMember());
            JsonObject old = findRate(store, company, r.query.get("startCity"), r.query.get("endCity"));
            if (old == null) {
                throw new BackendServer.HttpError(404, "no such rate");
            }
            store.remove("rates", old.get("id").getAsLong());
            return null;
        });

        // The insurance policy of an order: a signed form-upload policy for the upload host below.
        server.route("GET", "/rest/v1/books/{id}/policy", r -> {
            JsonObject book = store.require("books", r.id("id"));
            ownBook(store, r.requireMember(), Store.num(book, "shipment"));
            String dir = "policy/" + book.get("id").getAsLong();
            JsonObject conditions = new JsonObject();
            // The policy holds its expiry as epoch milliseconds and its key prefix as a bare
            // "starts-with" field. An object-storage form policy instead has an ISO 8601
            // expiration and a list of conditions, so only the upload host below reads this shape.
            conditions.addProperty("expiration", System.currentTimeMillis() + 3600000L);
            conditions.addProperty("starts-with", dir + "/");
            String policy = Base64.getEncoder().encodeToString(conditions.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject answer = new JsonObject();
            answer.addProperty("accessId", "stand-in");
            answer.addProperty("policy", policy);
            answer.addProperty("signature", sign(policy));
            answer.addProperty("dir", dir);
            answer.addProperty("host", server.url() + "/policy-upload");
            return answer;
        });

        server.route("POST", "/policy-upload", r -> {
            Map<String, byte[]> form = multipart(r);
            String policy = text(form, "policy");
            if (policy == null || !sign(policy).equals(text(form, "signature"))) {
                throw new BackendServer.HttpError(403, "signature does not match");
            }
            JsonObject conditions = new JsonParser().parse(new String(Base64.getDecoder().decode(policy),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            String key = text(form, "key");
            String dir = Store.str(conditions, "starts-with");
            if (Store.num(conditions, "expiration") < System.currentTimeMillis() || key == null || !key.startsWith(dir)
                    || form.get("file") == null) {
                throw new BackendServer.HttpError(403, "the policy does not allow this upload");
            }
            store.blobs.put(key, form.get("file"));
            JsonObject book = store.require("books", Long.parseLong(dir.split("/")[1]));
            book.addProperty("insuranceStatus", "UPLOADED");
            book.addProperty("policy", key);
            return "";
        });

        // The map service's input tips: the stored places whose name or address holds the keywords,
        // in the given city when there is one.
        server.route("GET", "/inputtips", r -> {
            String keywords = r.query.get("keywords");
            String city = r.query.get("city");
            // Matches come back as the stored places themselves, and a city is matched only as an
            // adcode prefix without its trailing zeros (so "110000" matches adcodes starting
            // "11"). The map service instead wraps its tips in an object with a status and also
            // accepts a city name.
            return store.find("places", p -> keywords != null
                    && (String.valueOf(Store.str(p, "name")).contains(keywords) || String.valueOf(Store.str(p, "address")).contains(keywords))
                    && (city == null || String.valueOf(Store.str(p, "adcode")).startsWith(city.replaceAll("0+$", ""))));
        });
    }

    /** A paging header's start index, 0 when it is absent. */
    static int start(BackendServer.Request r, String header) {
        String value = r.header(header);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    static List<JsonObject> page(List<JsonObject> list, int start, int size) {
        return new ArrayList<>(list.subList(Math.min(start, list.size()), (int) Math.min((long) start + size, list.size())));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
        return list;
    }

    /** The member's company, or a 403 for a member that belongs to none. */
    static Long companyOf(JsonObject member) {
        Long company = Store.num(member, "companyId");
        if (company == null) {
            throw new BackendServer.HttpError(403, "not a company member");
        }
        return company;
    }

    private static List<JsonObject> activeOffers(Store store, String type, Predicate<JsonObject> owner) {
        long now = System.currentTimeMillis();
        return newestFirst(store.find("offers", o -> type.equals(Store.str(o, "type")) && "NEW".equals(Store.str(o, "status"))
                && (Store.num(o, "expireDate") == null || Store.num(o, "expireDate") > now) && owner.test(o)));
    }

    private static List<JsonObject> offerDetails(Store store, List<JsonObject> offers, int start, int size) {
        List<JsonObject> details = new ArrayList<>();
        for (JsonObject offer : page(offers, start, size)) {
            JsonObject detail = offer.deepCopy();
            detail.remove("company");
            detail.remove("member");
            addCompany(store, detail, Store.num(offer, "company"));
            details.add(detail);
        }
        return details;
    }

    private static void addCompany(Store store, JsonObject detail, Long companyId) {
        JsonObject company = store.get("companies", companyId);
        detail.addProperty("companyId", companyId);
        if (company != null) {
            detail.add("companyName", company.get("name"));
            detail.add("companyStatus", company.get("status"));
            detail.add("companyScore", company.get("score"));
            detail.add("companyReviews", company.get("reviews"));
            detail.add("companyCert", company.get("certificate"));
        }
    }

    private static JsonObject bidDetail(Store store, JsonObject bid) {
        JsonObject detail = bid.deepCopy();
        detail.remove("bidBy");
        detail.remove("bidOn");
        addCompany(store, detail, Store.num(bid, "bidBy"));
        detail.add("shipmentName", Store.num(bid, "bidOn") == null ? null
                : store.require("shipments", Store.num(bid, "bidOn")).get("name"));
        return detail;
    }

    /** The deposit of a bid: the deposit rate of the value, in steps of 50, at least the minimum deposit. */
    static float deposit(Store store, float value) {
        float rate = ((Number) store.params.get("deposit_rate")).floatValue();
        float min = ((Number) store.params.get("min_deposit")).floatValue();
        return Math.max(min, Math.round(value * rate / 50) * 50f);
    }

    /** The bid of the member's company named in the path, in the status the action needs (else 406). */
    private static JsonObject ownBid(Store store, BackendServer.Request r, String status) {
        Long company = companyOf(r.requireMember());
        JsonObject bid = store.require("bids", r.id("bid"));
        if (!company.equals(Store.num(bid, "bidBy")) || !status.equals(Store.str(bid, "status"))) {
            throw new BackendServer.HttpError(406, "not an own " + status + " bid");
        }
        return bid;
    }

    /** The order of the shipment, when the member's company carries it (else 406). */
    private static JsonObject ownBook(Store store, JsonObject member, Long shipment) {
        Long company = companyOf(member);
        JsonObject book = BidRoutes.book(store, shipment);
        if (book == null || !company.equals(Store.num(book, "company"))) {
            throw new BackendServer.HttpError(406, "not the carrier of this shipment");
        }
        return book;
    }

    private static JsonObject findRate(Store store, Long company, String startCity, String endCity) {
        return store.first("rates", c -> company.equals(Store.num(c, "company"))
                && Objects.equals(startCity, Store.str(c, "startCity")) && Objects.equals(endCity, Store.str(c, "endCity")));
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(POLICY_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] qrImage(String content) throws IOException {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }

    private static String text(Map<String, byte[]> form, String name) {
        return form.get(name) == null ? null : new String(form.get(name), StandardCharsets.UTF_8);
    }

    /** The parts of a multipart form: from the raw body when it came chunked, else as NanoHTTPD parsed them. */
    private static Map<String, byte[]> multipart(BackendServer.Request r) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        if (r.body.length == 0) {
            for (Map.Entry<String, String> e : r.query.entrySet()) {
                parts.put(e.getKey(), e.getValue().getBytes(StandardCharsets.UTF_8));
            }
            for (String name : r.files.keySet()) {
                parts.put(name, BackendServer.fileBytes(r, name));
            }
            return parts;
        }
        String type = r.header("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String separator = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(separator))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (headersEnd < 0 || name < 0 || name > headersEnd) {
                continue;
            }
            String content = part.substring(headersEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
