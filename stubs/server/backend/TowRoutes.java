/*
 * Back-end stand-in: tow (jiuyuan) requests, their rates, city codes and road distances.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

class TowRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;

        // The member's own tow requests, newest first.
        server.route("GET", "/rest/v1/jiuyuans", r -> {
            long member = r.requireMember().get("id").getAsLong();
            List<JsonObject> list = store.find("jiuyuans", j -> Long.valueOf(member).equals(Store.num(j, "listBy")));
            Collections.reverse(list);
            return list;
        });

        server.route("GET", "/rest/v1/jiuyuans/{id}", r -> store.require("jiuyuans", r.id("id")));

        // The driver who took an accepted or completed request.
        server.route("GET", "/rest/v1/jiuyuans/{id}/driver", r -> {
            JsonObject jiuyuan = store.require("jiuyuans", r.id("id"));
            Long driver = Store.num(jiuyuan, "driver");
            if (driver == null) {
                throw new BackendServer.HttpError(404, "no driver has taken this request");
            }
            return store.require("drivers", driver);
        });

        // A district's adcode gives its city's code: the first four digits, then "00".
        server.route("GET", "/rest/v1/jiuyuans/params/city-code/{adcode}", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("value", cityCode(r.params.get("adcode")));
            return result;
        });

        server.route("GET", "/rest/v1/jiuyuan-rates", r -> {
            String city = r.header("City");
            JsonObject rate = store.first("jiuyuan-rates", j -> city != null && city.equals(Store.str(j, "cityCode")));
            if (rate == null) {
                throw new BackendServer.HttpError(404, "no tow rate for city " + city);
            }
            return rate;
        });

        server.route("POST", "/rest/v1/jiuyuans", r -> {
            JsonObject member = r.requireMember();
            if (member.has("restricted") && member.get("restricted").getAsBoolean()) {
                throw new BackendServer.HttpError(403, "this member may not publish tow requests");
            }
            JsonObject jiuyuan = r.json();
            JsonObject contact = jiuyuan.has("contact") ? jiuyuan.getAsJsonObject("contact") : null;
            for (String field : new String[]{"name", "startAddress", "endAddress", "targetPrice"}) {
                if (Store.str(jiuyuan, field) == null) {
                    throw new BackendServer.HttpError(400, field + " is missing");
                }
            }
            if (Store.str(contact, "phone") == null) {
                throw new BackendServer.HttpError(400, "contact phone is missing");
            }
            // A start address that can't be placed in a city can't be served.
            if (Store.num(jiuyuan, "startAdcode") == null || Store.str(jiuyuan, "startLocation") == null) {
                throw new BackendServer.HttpError(506, "start address has no city");
            }
            jiuyuan.remove("id");
            jiuyuan.addProperty("listBy", member.get("id").getAsLong());
            jiuyuan.addProperty("status", "NEW");
            // no price increase yet: the shipment list's tow rows show the count
            jiuyuan.addProperty("increases", 0);
            jiuyuan.addProperty("cityCode", cityCode(Store.str(jiuyuan, "startAdcode")));
            jiuyuan.addProperty("createDate", System.currentTimeMillis());
            store.put("jiuyuans", jiuyuan);
            jiuyuan.addProperty("orderNo", String.format("JY%08d", jiuyuan.get("id").getAsLong()));
            return ShipmentRoutes.id(jiuyuan);
        });

        // Great-circle distance in whole metres between the two points: a plain stand-in for the
        // road distance of the maps service.
        server.route("GET", "/rest/v1/maps/distance", r -> {
            double lat1 = Math.toRadians(Double.parseDouble(r.query.get("fromLatitude")));
            double lon1 = Math.toRadians(Double.parseDouble(r.query.get("fromLongitude")));
            double lat2 = Math.toRadians(Double.parseDouble(r.query.get("toLatitude")));
            double lon2 = Math.toRadians(Double.parseDouble(r.query.get("toLongitude")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
            return String.valueOf(Math.round(2 * 6371000 * Math.asin(Math.sqrt(a))));
        });
    }

    static int cityCode(String adcode) {
        try {
            return Integer.parseInt(adcode) / 100 * 100;
        } catch (NumberFormatException e) {
            throw new BackendServer.HttpError(400, "not an adcode: " + adcode);
        }
    }
}
