/*
 * Back-end stand-in: sign-in (OAuth token endpoint), members and the remote settings.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

class AccountRoutes {

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("GET", "/rest/v1/cars/params", r -> store.params);

        server.route("POST", "/oauth/token", r -> {
            Map<String, String> form = r.query;
            JsonObject member;
            if ("password".equals(form.get("grant_type"))) {
                String name = form.get("username");
                member = store.first("members", m -> name != null
                        && (name.equals(Store.str(m, "phoneNumber")) || name.equals(Store.str(m, "email"))));
                if (member == null || !String.valueOf(form.get("password")).equals(Store.str(member, "password"))) {
                    throw new BackendServer.HttpError(400, "invalid_grant");
                }
            } else {
                throw new BackendServer.HttpError(400, "unsupported_grant_type");
            }
            return issueToken(store, member);
        });

        server.route("GET", "/rest/v1/members/current", r -> withoutPassword(r.requireMember()));

        server.route("GET", "/rest/v1/members/device/{deviceId}", r -> {
            JsonObject member = r.requireMember();
            member.addProperty("deviceId", r.params.get("deviceId"));
            return null;
        });
    }

    static JsonObject issueToken(Store store, JsonObject member) {
        String token = UUID.randomUUID().toString();
        store.tokens.put(token, member.get("id").getAsLong());
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("refresh_token", UUID.randomUUID().toString());
        answer.addProperty("token_type", "bearer");
        return answer;
    }

    static JsonObject withoutPassword(JsonObject member) {
        JsonObject copy = member.deepCopy();
        copy.remove("password");
        return copy;
    }
}
