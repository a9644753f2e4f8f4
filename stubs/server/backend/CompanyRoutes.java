/*
 * Back-end stand-in: companies, licences, uploaded images and drivers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CompanyRoutes {

    /** The licence field that holds the image id of each certificate type. */
    private static final Map<String, String> LICENSE_IMAGES = new HashMap<>();

    static {
        LICENSE_IMAGES.put("ID_FRONT", "legalFrontImage");
        LICENSE_IMAGES.put("ID_BACK", "legalBackImage");
        LICENSE_IMAGES.put("VEHICLE_LICENSE", "vehicleLicenseImage");
        LICENSE_IMAGES.put("TRUCK_FRONT", "truckFrontImage");
        LICENSE_IMAGES.put("COMPANY_LICENSE", "licenseImage");
        LICENSE_IMAGES.put("COMPANY_CERT", "certificateImage");
        LICENSE_IMAGES.put("OPERATOR_FRONT", "operatorFrontImage");
        LICENSE_IMAGES.put("OPERATOR_BACK", "operatorBackImage");
        LICENSE_IMAGES.put("PROMISE", "promiseImage");
    }

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("GET", "/rest/v1/companies", r -> ownCompany(store, r.requireMember()));

        // Creates the member's company, with no score and no reviews yet, or replaces the fields the
        // request sends; the Role header ("Dealer", "Company" or "Carrier") makes the member a
        // company (dealer) or a carrier.
        server.route("PUT", "/rest/v1/companies", r -> {
            JsonObject member = r.requireMember();
            JsonObject body = r.json();
            Long own = Store.num(member, "companyId");
            Long id = Store.num(body, "id");
            if (id != null && !id.equals(own)) {
                throw new BackendServer.HttpError(403, "不是你的公司！");
            }
            String name = Store.str(body, "name");
            if (name == null || name.trim().isEmpty()) {
                throw new BackendServer.HttpError(400, "公司名字不能为空！");
            }
            if (store.first("companies", c -> name.equals(Store.str(c, "name")) && !Store.num(c, "id").equals(own)) != null) {
                throw new BackendServer.HttpError(409, "公司名字“" + name + "”已被注册！");
            }
            JsonObject old = store.get("companies", own);
            if (old != null) {
                for (Map.Entry<String, JsonElement> field : old.entrySet()) {
                    if (!body.has(field.getKey())) {
                        body.add(field.getKey(), field.getValue());
                    }
                }
            }
            body.addProperty("status", old == null ? "NEW" : Store.str(old, "status"));
            if (!body.has("images")) {
                body.add("images", new JsonArray());
            }
            if (old != null) {
                body.addProperty("id", own);
            } else {
                body.remove("id");
                body.addProperty("score", 0f);
                body.addProperty("reviews", 0);
            }
            JsonObject company = store.put("companies", body);
            member.addProperty("companyId", Store.num(company, "id"));
            member.addProperty("companyName", name);
            member.addProperty("companyStatus", Store.str(company, "status"));
            member.addProperty("type", "Carrier".equals(r.header("Role")) ? "Carrier" : "Company");
            return company;
        });

        // Orders of the member's company: how many were paid, how many refunded, and the share
        // refunded.
        server.route("GET", "/rest/v1/companies/stat", r -> {
            Long own = Store.num(ownCompany(store, r.requireMember()), "id");
            List<JsonObject> books = store.find("books", b -> own.equals(Store.num(b, "company")));
            long refunded = books.stream().filter(b -> "REFUNDED".equals(Store.str(b, "shipmentStatus"))).count();
            JsonObject stat = new JsonObject();
            stat.addProperty("paid", books.size());
            stat.addProperty("refunded", refunded);
            stat.addProperty("surcharge", books.isEmpty() ? 0f : (float) refunded / books.size());
            return stat;
        });

        server.route("GET", "/rest/v1/companies/xinyong/{id}", r -> {
            long id = r.id("id");
            JsonObject result = new JsonObject();
            result.addProperty("value", Store.str(store.first("licenses", l -> id == Store.num(l, "company")), "xinyongUrl"));
            return result;
        });

        server.route("GET", "/rest/v1/companies/{id}", r -> store.require("companies", r.id("id")));

        // Company photos (ApiService.uploadImage / deleteImage), served by id.
        server.route("POST", "/upload", r -> {
            JsonObject image = image(store, r.requireMember(), BackendServer.fileBytes(r, "file"));
            JsonArray files = new JsonArray();
            files.add(image);
            JsonObject answer = new JsonObject();
            answer.add("files", files);
            return answer;
        });

        server.route("GET", "/upload", r -> blob(store, Long.parseLong(r.query.get("id"))));

        server.route("DELETE", "/upload", r -> {
            JsonObject member = r.requireMember();
            long id = Long.parseLong(r.query.get("id"));
            JsonObject image = store.require("images", id);
            if (!Store.num(member, "id").equals(Store.num(image, "member"))) {
                throw new BackendServer.HttpError(403, "不是你的图片！");
            }
            store.remove("images", id);
            store.blobs.remove("image/" + id);
            JsonObject company = store.get("companies", Store.num(member, "companyId"));
            if (company != null && company.has("images")) {
                company.getAsJsonArray("images").remove(new JsonPrimitive(id));
            }
            return null;
        });

        // The business licence of the member's company (ApiService, relative to /rest/).
        server.route("GET", "/rest/license", r -> license(store, r.requireMember()));

        // Submitting a licence puts it, and the company, under review.
        server.route("POST", "/rest/license", r -> {
            JsonObject member = r.requireMember();
            JsonObject company = ownCompany(store, member);
            Long companyId = Store.num(company, "id");
            JsonObject license = store.first("licenses", l -> companyId.equals(Store.num(l, "company")));
            JsonObject body = r.json();
            String now = String.valueOf(System.currentTimeMillis());
            if (license == null) {
                license = new JsonObject();
                license.addProperty("company", companyId);
                license.addProperty("createDate", now);
            }
            for (String field : body.keySet()) {
                if (!field.equals("id") && !field.equals("company") && !field.startsWith("review")
                        && !field.endsWith("Date")) {
                    license.add(field, body.get(field));
                }
            }
            license.addProperty("reviewStatus", "WAITING_FOR_REVIEW");
            license.addProperty("editDate", now);
            store.put("licenses", license);
            company.addProperty("status", "SUSPENDED");
            member.addProperty("companyStatus", "SUSPENDED");
            return null;
        });

        server.route("POST", "/rest/license/image", r -> {
            JsonObject member = r.requireMember();
            JsonObject license = license(store, member);
            String field = LICENSE_IMAGES.get(r.query.get("type"));
            if (field == null) {
                throw new BackendServer.HttpError(400, "no such certificate type: " + r.query.get("type"));
            }
            JsonObject image = image(store, member, BackendServer.fileBytes(r, "file"));
            license.addProperty(field, Store.num(image, "id"));
            license.addProperty("editDate", String.valueOf(System.currentTimeMillis()));
            return image;
        });

        server.route("GET", "/rest/license/image", r -> {
            JsonObject license = license(store, r.requireMember());
            Long id = Store.num(license, String.valueOf(LICENSE_IMAGES.get(r.query.get("type"))));
            if (id == null) {
                throw new BackendServer.HttpError(404, "no image of type " + r.query.get("type"));
            }
            return blob(store, id);
        });

        // The member's driver profile; a new one waits for review (verified null).
        server.route("GET", "/rest/v1/drivers", r -> {
            JsonObject driver = ownDriver(store, r.requireMember());
            if (driver == null) {
                throw new BackendServer.HttpError(404, "no driver");
            }
            return driver;
        });

        server.route("POST", "/rest/v1/drivers", r -> {
            JsonObject member = r.requireMember();
            JsonObject driver = ownDriver(store, member);
            if (driver == null) {
                driver = r.json();
                driver.remove("id");
                driver.remove("verified");
                driver.remove("reviewComments");
                driver.addProperty("member", Store.num(member, "id"));
                store.put("drivers", driver);
                member.addProperty("type", "Driver");
                member.addProperty("companyStatus", "SUSPENDED");
            }
            return ShipmentRoutes.id(driver);
        });

        server.route("PUT", "/rest/v1/drivers", r -> {
            JsonObject member = r.requireMember();
            JsonObject driver = ownDriver(store, member);
            JsonObject body = r.json();
            if (driver == null || !Store.num(driver, "id").equals(Store.num(body, "id"))) {
                throw new BackendServer.HttpError(403, "不是你的司机信息！");
            }
            for (String field : new String[]{"name", "carNumber", "contactPhone", "type", "jiuyuanTypes"}) {
                if (body.has(field)) {
                    driver.add(field, body.get(field));
                }
            }
            driver.remove("verified");
            driver.remove("reviewComments");
            return null;
        });
    }

    private static JsonObject ownCompany(Store store, JsonObject member) {
        JsonObject company = store.get("companies", Store.num(member, "companyId"));
        if (company == null) {
            throw new BackendServer.HttpError(404, "no company");
        }
        return company;
    }

    private static JsonObject license(Store store, JsonObject member) {
        Long companyId = Store.num(ownCompany(store, member), "id");
        JsonObject license = store.first("licenses", l -> companyId.equals(Store.num(l, "company")));
        if (license == null) {
            throw new BackendServer.HttpError(404, "no license");
        }
        return license;
    }

    private static JsonObject ownDriver(Store store, JsonObject member) {
        Long id = Store.num(member, "id");
        return store.first("drivers", d -> id.equals(Store.num(d, "member")));
    }

    /** Stores an uploaded image; answers {"id": ...}. */
    private static JsonObject image(Store store, JsonObject member, byte[] bytes) {
        if (bytes.length == 0) {
            throw new BackendServer.HttpError(400, "empty file");
        }
        JsonObject image = new JsonObject();
        image.addProperty("member", Store.num(member, "id"));
        store.put("images", image);
        store.blobs.put("image/" + Store.num(image, "id"), bytes);
        return ShipmentRoutes.id(image);
    }

    private static byte[] blob(Store store, long id) {
        byte[] bytes = store.blobs.get("image/" + id);
        if (bytes == null) {
            throw new BackendServer.HttpError(404, "no image " + id);
        }
        return bytes;
    }
}
