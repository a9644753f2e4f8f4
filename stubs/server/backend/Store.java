/*
 * The back-end stand-in's in-memory store: tables of JSON objects by id, the issued tokens,
 * stored blobs and the remote settings the app reads.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();
    private long nextId = 1;

    /** access token -> member id */
    public final Map<String, Long> tokens = new HashMap<>();
    /** object storage and uploads: key -> bytes */
    public final Map<String, byte[]> blobs = new HashMap<>();
    /** the settings of GET /rest/v1/cars/params */
    public final Map<String, Object> params = new LinkedHashMap<>();
    /** the code of the last captcha image served */
    public String captcha;

    public Store() {
        clear();
    }

    public synchronized void clear() {
        tables.clear();
        tokens.clear();
        blobs.clear();
        params.clear();
        captcha = null;
        params.put("ycb_android_version", "2.10.0");
        params.put("deposit_rate", 0.1);
        params.put("min_deposit", 50);
        params.put("min_insurance", 10);
        params.put("service_phone", "4008001234");
        params.put("enable_refund", true);
        params.put("real_time_rate", false);
        params.put("require_password_change", false);
        params.put("verify_phone", false);
    }

    private Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** Stores the object under its "id", giving it a new one when it has none. */
    public synchronized JsonObject put(String table, JsonObject object) {
        JsonElement id = object.get("id");
        if (id == null || id.isJsonNull()) {
            object.addProperty("id", nextId++);
        }
        table(table).put(object.get("id").getAsLong(), object);
        return object;
    }

    /** The object with that id, or null; a null id (a field that names nothing) finds none. */
    public synchronized JsonObject get(String table, Number id) {
        return id == null ? null : table(table).get(id.longValue());
    }

    public synchronized JsonObject require(String table, Number id) {
        JsonObject object = get(table, id);
        if (object == null) {
            throw new BackendServer.HttpError(404, table + " " + id + " not found");
        }
        return object;
    }

    public synchronized JsonObject remove(String table, long id) {
        return table(table).remove(id);
    }

    public synchronized List<JsonObject> find(String table, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject object : table(table).values()) {
            if (filter.test(object)) {
                result.add(object);
            }
        }
        return result;
    }

    public synchronized JsonObject first(String table, Predicate<JsonObject> filter) {
        List<JsonObject> found = find(table, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The string value of a field, or null when it is missing or null. */
    public static String str(JsonObject object, String field) {
        JsonElement e = object == null ? null : object.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static Long num(JsonObject object, String field) {
        JsonElement e = object == null ? null : object.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsLong();
    }
}
