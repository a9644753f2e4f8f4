/*
 * Back-end stand-in: sign-in (OAuth token endpoint), members, SMS codes, the registration captcha,
 * WeChat binding, the remote settings and the temporary object-storage credentials.
 *
 * Passwords are kept as the app sends them: a typed password travels as its md5 (LoginActivity,
 * PasswordFragment), so a password sent by SMS is kept as the md5 of the code. Text messages
 * can't be sent from here: each one is kept in the table "sms" ({phoneNumber, code}). WeChat
 * can't be asked either: an authorization code stands for the WeChat account it came from.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

class AccountRoutes {

    /** Fields of a member only the server sets. */
    private static final List<String> SERVER_FIELDS = Arrays.asList("id", "coupon", "companyId", "companyStatus", "wechat");

    private static final SecureRandom RANDOM = new SecureRandom();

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
            } else if ("authorization_code".equals(form.get("grant_type"))) {
                String code = form.get("code");
                member = store.first("members", m -> code != null && code.equals(Store.str(m, "wechat")));
                if (member == null) {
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

        // the registration screen's captcha: an image of a new four-digit code, kept until the next
        server.route("GET", "/captcha", r -> {
            store.captcha = String.format("%04d", RANDOM.nextInt(10000));
            BufferedImage image = new BufferedImage(100, 36, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 100, 36);
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
            g.drawString(store.captcha, 14, 27);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });

        // a new member, from the publish forms (a verify code, when given, must be the one sent)
        // and from the registration screen (its verifyCode must be the captcha's code)
        BackendServer.Handler createMember = r -> {
            JsonObject body = r.json();
            String phone = Store.str(body, "phoneNumber");
            if (phone == null || byPhone(store, phone) != null) {
                throw new BackendServer.HttpError(409, "phone number already registered");
            }
            checkCode(store, phone, r.header("Verify_Code"));
            String captcha = Store.str(body, "verifyCode");
            if (captcha != null && !captcha.equals(store.captcha)) {
                throw new BackendServer.HttpError(406, "wrong captcha");
            }
            JsonObject member = new JsonObject();
            member.addProperty("type", "Shipper");
            copyMemberFields(body, member);
            store.put("members", member);
            return null;
        };
        server.route("POST", "/rest/v1/members", createMember);
        server.route("POST", "/rest/members", createMember);

        // a changed phone number needs the code sent to it
        server.route("PUT", "/rest/v1/members", r -> {
            JsonObject member = r.requireMember();
            JsonObject body = r.json();
            String phone = Store.str(body, "phoneNumber");
            if (phone != null && !phone.equals(Store.str(member, "phoneNumber"))) {
                JsonObject other = byPhone(store, phone);
                if (other != null) {
                    throw new BackendServer.HttpError(409, "phone number already registered");
                }
                String code = r.header("Verify_Code");
                if (code == null) {
                    throw new BackendServer.HttpError(400, "verify code required");
                }
                checkCode(store, phone, code);
            }
            copyMemberFields(body, member);
            return null;
        });

        server.route("POST", "/rest/v1/members/verify-code", r -> {
            sendCode(store, Store.str(r.json(), "phoneNumber"));
            return null;
        });

        // a new password by SMS; a number not yet known becomes a new member
        server.route("POST", "/rest/v1/members/random-pwd", r -> {
            String phone = Store.str(r.json(), "phoneNumber");
            String code = sendCode(store, phone);
            JsonObject member = byPhone(store, phone);
            if (member == null) {
                member = new JsonObject();
                member.addProperty("phoneNumber", phone);
                member.addProperty("type", "Shipper");
                store.put("members", member);
            }
            member.addProperty("password", md5(code));
            return null;
        });

        // an empty code asks whether the member has WeChat bound
        server.route("GET", "/rest/v1/members/wxbind/gh_app_car/{code}", r -> {
            JsonObject member = r.requireMember();
            String code = r.params.get("code");
            if (code.isEmpty()) {
                if (Store.str(member, "wechat") == null) {
                    throw new BackendServer.HttpError(404, "wechat not bound");
                }
                return null;
            }
            JsonObject other = store.first("members", m -> code.equals(Store.str(m, "wechat")));
            if (other != null && other != member) {
                throw new BackendServer.HttpError(409, "wechat bound to another member");
            }
            member.addProperty("wechat", code);
            return null;
        });

        server.route("GET", "/rest/v1/members/cancel", r -> {
            JsonObject member = r.requireMember();
            long id = member.get("id").getAsLong();
            store.remove("members", id);
            store.tokens.values().removeIf(v -> v == id);
            return null;
        });

        // temporary credentials of the object storage (see StorageRoutes)
        server.route("GET", "/rest/v1/members/sts-token", r -> {
            r.requireMember();
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            JsonObject credentials = new JsonObject();
            credentials.addProperty("accessKeyId", "STS." + UUID.randomUUID());
            credentials.addProperty("accessKeySecret", UUID.randomUUID().toString());
            credentials.addProperty("securityToken", UUID.randomUUID().toString());
            credentials.addProperty("expiration", iso.format(new Date(System.currentTimeMillis() + 3600000)));
            store.put("sts", credentials.deepCopy());
            return credentials;
        });

        // A member by id, without the password: the chat shows the other member's name and avatar.
        server.route("GET", "/rest/v1/members/{id}", r -> {
            r.requireMember();
            return withoutPassword(store.require("members", r.id("id")));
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
        copy.remove("wechat");
        return copy;
    }

    private static JsonObject byPhone(Store store, String phone) {
        return store.first("members", m -> phone.equals(Store.str(m, "phoneNumber")));
    }

    private static void copyMemberFields(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!SERVER_FIELDS.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                to.add(e.getKey(), e.getValue());
            }
        }
    }

    /** A new six-digit code "sent" to the phone: kept in the table "sms". */
    private static String sendCode(Store store, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new BackendServer.HttpError(400, "bad phone number");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("phoneNumber", phone);
        sms.addProperty("code", code);
        store.put("sms", sms);
        return code;
    }

    /** A given code must be the last one sent to the phone. */
    private static void checkCode(Store store, String phone, String code) {
        if (code == null) {
            return;
        }
        List<JsonObject> sent = store.find("sms", s -> phone.equals(Store.str(s, "phoneNumber")));
        if (sent.isEmpty() || !code.equals(Store.str(sent.get(sent.size() - 1), "code"))) {
            throw new BackendServer.HttpError(400, "wrong verify code");
        }
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
