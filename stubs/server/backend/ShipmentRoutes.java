/*
 * Back-end stand-in: shipments (cars), their search and share links, and the shipper's books.
 * Shipments are kept in the "shipments" table as the app's Shipment serializes them; the lister,
 * status, payment, bid count and dates are the server's own.
 */
package backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

class ShipmentRoutes {

    /** Publishing more often than this within a day is refused with a 403. */
    static final int MAX_PUBLISH_PER_DAY = 10;

    static final long DAY = 24L * 60 * 60 * 1000;

    /** Statuses after which a shipment no longer shows among the lister's active ones. */
    static final List<String> CLOSED = Arrays.asList("EXPIRED", "CANCELED", "COMPLETED", "REFUNDED", "INVALID");

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("POST", "/rest/v1/cars", r -> {
            JsonObject member = r.requireMember();
            JsonObject car = checked(r.json());
            long now = System.currentTimeMillis();
            Long memberId = Store.num(member, "id");
            List<JsonObject> recent = store.find("shipments", c -> memberId.equals(Store.num(c, "listBy"))
                    && created(c) > now - DAY);
            if (recent.size() >= MAX_PUBLISH_PER_DAY) {
                throw new BackendServer.HttpError(403, "too many shipments published today");
            }
            for (JsonObject c : recent) {
                if ("NEW".equals(Store.str(c, "status")) && same(c, car, "name") && same(c, car, "startCity")
                        && same(c, car, "endCity")) {
                    throw new BackendServer.HttpError(409, "the same car on the same route is already published");
                }
            }
            car.remove("id");
            car.addProperty("listBy", memberId);
            car.addProperty("listByName", Store.str(member, "name"));
            car.addProperty("status", "NEW");
            car.addProperty("paid", false);
            car.addProperty("bidNumber", 0);
            car.addProperty("createDate", now);
            // An order placed from a carrier's line rate (PlaceOrderActivity) names that carrier.
            if (r.header("Company") != null) {
                car.addProperty("company", Long.valueOf(r.header("Company")));
            }
            return id(store.put("shipments", car));
        });

        server.route("PUT", "/rest/v1/cars", r -> {
            JsonObject car = checked(r.json());
            JsonObject stored = own(store, r, Store.num(car, "id"));
            for (String field : new String[]{"listBy", "listByName", "status", "paid", "bidNumber", "createDate"}) {
                car.add(field, stored.get(field));
            }
            return id(store.put("shipments", car));
        });

        server.route("GET", "/rest/v1/cars", r -> {
            Long memberId = Store.num(r.requireMember(), "id");
            return newestFirst(store.find("shipments", c -> memberId.equals(Store.num(c, "listBy"))));
        });

        server.route("GET", "/rest/v1/cars/active", r -> {
            Long memberId = Store.num(r.requireMember(), "id");
            return newestFirst(store.find("shipments", c -> memberId.equals(Store.num(c, "listBy"))
                    && !CLOSED.contains(Store.str(c, "status"))));
        });

        // an unknown number answers null, which the track and detail screens tell apart
        server.route("GET", "/rest/v1/cars/{id}", r -> {
            JsonObject car = store.get("shipments", r.id("id"));
            return car == null ? JsonNull.INSTANCE : car;
        });

        server.route("GET", "/rest/v1/cars/{id}/edit", r -> own(store, r, r.id("id")));

        server.route("GET", "/rest/v1/cars/{id}/cancel", r -> {
            JsonObject car = own(store, r, r.id("id"));
            if (!"NEW".equals(Store.str(car, "status"))) {
                throw new BackendServer.HttpError(406, "only a shipment that is still open can be canceled");
            }
            car.addProperty("status", "CANCELED");
            return null;
        });

        // The public list: open shipments, newest first, from the given start cities (comma-joined
        // ids, matched against city or county) to the given end cities; an empty list matches all.
        server.route("GET", "/rest/v1/cars/search/{first}/{startCitys}/{endCitys}/{maxNum}", r -> {
            List<String> starts = ids(r.params.get("startCitys"));
            List<String> ends = ids(r.params.get("endCitys"));
            List<JsonObject> found = newestFirst(store.find("shipments", c -> "NEW".equals(Store.str(c, "status"))
                    && (Store.num(c, "expireDate") == null || Store.num(c, "expireDate") > System.currentTimeMillis())
                    && in(starts, c, "startCity", "startCounty") && in(ends, c, "endCity", "endCounty")));
            int first = (int) Math.min(found.size(), r.id("first"));
            return found.subList(first, (int) Math.min(found.size(), first + r.id("maxNum")));
        });

        server.route("GET", "/yczs/cars/share-token/shipment/{id}", r -> {
            JsonObject car = own(store, r, r.id("id"));
            JsonObject share = new JsonObject();
            share.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            share.add("shipment", car.get("id"));
            return Store.str(store.put("share_tokens", share), "token");
        });

        // Books on the caller's shipments.
        server.route("GET", "/rest/v1/books", r -> {
            Long memberId = Store.num(r.requireMember(), "id");
            List<JsonObject> books = store.find("books", b -> {
                JsonObject car = store.get("shipments", Store.num(b, "shipment"));
                return car != null && memberId.equals(Store.num(car, "listBy"))
                        && !"CANCELED".equals(Store.str(b, "shipmentStatus"));
            });
            return CarrierRoutes.page(books, CarrierRoutes.start(r, "Start"), Integer.MAX_VALUE);
        });

        server.route("GET", "/rest/v1/books/shipment/{id}", r -> {
            long shipment = r.id("id");
            JsonObject book = BidRoutes.book(store, shipment);
            if (book == null) {
                throw new BackendServer.HttpError(404, "no book for shipment " + shipment);
            }
            return book;
        });

        // The lister cancels an unpaid book: the shipment is open for bids again.
        server.route("GET", "/rest/v1/books/{id}/cancel", r -> {
            JsonObject book = store.require("books", r.id("id"));
            JsonObject car = own(store, r, Store.num(book, "shipment"));
            if ("true".equals(Store.str(car, "paid"))) {
                throw new BackendServer.HttpError(406, "a paid book can't be canceled");
            }
            book.addProperty("shipmentStatus", "CANCELED");
            car.addProperty("status", "NEW");
            return null;
        });
    }

    /** The stored shipment, which the caller must have listed (401 without a login, 406 if not). */
    static JsonObject own(Store store, BackendServer.Request r, Long id) {
        JsonObject member = r.requireMember();
        JsonObject car = store.require("shipments", id);
        if (!Store.num(member, "id").equals(Store.num(car, "listBy"))) {
            throw new BackendServer.HttpError(406, "not the lister of shipment " + id);
        }
        return car;
    }

    /** A shipment needs a name, both cities and a contact phone. */
    static JsonObject checked(JsonObject car) {
        JsonObject contact = car.has("contact") && car.get("contact").isJsonObject()
                ? car.getAsJsonObject("contact") : null;
        if (Store.str(car, "name") == null || Store.str(car, "name").isEmpty() || Store.num(car, "startCity") == null
                || Store.num(car, "endCity") == null || Store.str(contact, "phone") == null) {
            throw new BackendServer.HttpError(400, "name, startCity, endCity and contact.phone are required");
        }
        return car;
    }

    static boolean same(JsonObject a, JsonObject b, String field) {
        return String.valueOf(Store.str(a, field)).equals(String.valueOf(Store.str(b, field)));
    }

    static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined == null ? new String[0] : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    static boolean in(List<String> ids, JsonObject car, String city, String county) {
        return ids.isEmpty() || ids.contains(Store.str(car, city)) || ids.contains(Store.str(car, county));
    }

    static List<JsonObject> newestFirst(List<JsonObject> cars) {
        cars.sort(Comparator.comparing(ShipmentRoutes::created).reversed());
        return cars;
    }

    static long created(JsonObject car) {
        Long date = Store.num(car, "createDate");
        return date == null ? 0 : date;
    }

    /** The answer {"id": ...} of a stored object. */
    static JsonObject id(JsonObject object) {
        JsonObject answer = new JsonObject();
        answer.add("id", object.get("id"));
        return answer;
    }
}
