/*
 * Back-end stand-in: price quotes, carriers' rates and car series.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class QuoteRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // The quote of a route is the mean of the carriers' prices on it; bidNumber counts the
        // bids placed on shipments of the same route.
        server.route("GET", "/rest/v1/cars/quote", r -> {
            List<JsonObject> rates = rateDetails(store, intParam(r.query.get("startCity")), intParam(r.query.get("endCity")));
            float sum = 0;
            for (JsonObject rate : rates) {
                sum += rate.get("value").getAsFloat() + rate.get("deposit").getAsFloat();
            }
            JsonObject quote = new JsonObject();
            quote.addProperty("value", rates.isEmpty() ? 0 : Math.round(sum / rates.size()));
            quote.addProperty("bidNumber", store.find("bids", b -> {
                JsonObject car = store.get("shipments", Store.num(b, "bidOn"));
                return car != null && String.valueOf(r.query.get("startCity")).equals(Store.str(car, "startCity"))
                        && String.valueOf(r.query.get("endCity")).equals(Store.str(car, "endCity"));
            }).size());
            return quote;
        });

        server.route("GET", "/rest/v1/books/rate/{startCity}/{endCity}/{order}", r -> {
            List<JsonObject> rates = rateDetails(store, intParam(r.params.get("startCity")), intParam(r.params.get("endCity")));
            Comparator<JsonObject> price = Comparator.comparingDouble(
                    d -> d.get("value").getAsDouble() + d.get("deposit").getAsDouble());
            switch (r.params.get("order")) {
                case "RATE_DESC":
                    rates.sort(price.reversed());
                    break;
                case "SCORE_DESC":
                    rates.sort(Comparator.comparingDouble((JsonObject d) -> d.get("companyScore").getAsDouble()).reversed());
                    break;
                default:
                    rates.sort(price);
            }
            String size = r.query.get("size");
            return size == null ? rates : rates.subList(0, Math.min(rates.size(), Integer.parseInt(size)));
        });

        server.route("GET", "/rest/v1/bids/total", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("value", store.find("bids", b -> true).size());
            return result;
        });

        // Series whose name holds the keyword; every series for an empty one.
        server.route("GET", "/rest/v1/cars/series", r -> {
            String name = r.query.get("name") == null ? "" : r.query.get("name").toLowerCase();
            List<JsonObject> found = store.find("series",
                    s -> String.valueOf(Store.str(s, "name")).toLowerCase().contains(name));
            return found.subList(0, Math.min(found.size(), 20));
        });
    }

    private static Integer intParam(String value) {
        return value == null || value.isEmpty() ? null : Integer.valueOf(value);
    }

    /**
     * The carriers' city rates of one route as RateDetail objects, with the company's name,
     * status, score and reviews, and the deposit a bid of that value would carry.
     */
    private static List<JsonObject> rateDetails(Store store, Integer startCity, Integer endCity) {
        List<JsonObject> details = new ArrayList<>();
        for (JsonObject rate : store.find("rates", c -> String.valueOf(startCity).equals(Store.str(c, "startCity"))
                && String.valueOf(endCity).equals(Store.str(c, "endCity")))) {
            JsonObject company = store.get("companies", Store.num(rate, "company"));
            if (company == null) {
                continue;
            }
            float value = rate.get("rate").getAsFloat();
            JsonObject detail = new JsonObject();
            detail.addProperty("companyId", company.get("id").getAsLong());
            detail.addProperty("companyName", Store.str(company, "name"));
            detail.addProperty("companyStatus", Store.str(company, "status"));
            detail.addProperty("companyScore", company.has("score") ? company.get("score").getAsFloat() : 0f);
            detail.addProperty("companyReviews", company.has("reviews") ? company.get("reviews").getAsInt() : 0);
            detail.addProperty("value", value);
            detail.addProperty("deposit", CarrierRoutes.deposit(store, value));
            detail.addProperty("type", 1);
            details.add(detail);
        }
        return details;
    }
}
