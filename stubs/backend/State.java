// Backend stand-in for the app's REST server (used by tests and the start command): in-memory state.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Everything the server knows. Entities live as JSON objects in named collections ("users",
 * "versions", "messages", ...) seeded from seed.json; sessions, SMS codes and verified mobiles
 * live beside them. Requests run while holding this object's lock, so tests may read or change
 * it from another thread through the synchronized methods (or synchronized (state) {...}).
 */
public final class State {
    public static final long TOKEN_TTL_MS = 7L * 24 * 3600 * 1000;
    public static final long CODE_TTL_MS = 5L * 60 * 1000;

    private record Code(String code, long expiresAt) {}

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();        // active token -> user id
    private final Map<String, Code> codes = new HashMap<>();           // template|mobile -> code
    private final Map<String, String> lastCodes = new HashMap<>();     // mobile -> last code sent
    private final Set<String> verified = new HashSet<>();              // template|mobile that passed a code check
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private long nextId = 100_000;

    State(JsonObject seed) {
        random.nextBytes(secret);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = list(e.getKey());
            for (JsonElement item : e.getValue().getAsJsonArray()) list.add(item.getAsJsonObject().deepCopy());
        }
    }

    // ---- collections ----

    /** The live list of a collection (created empty if unknown). */
    public synchronized List<JsonObject> list(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** First object of the collection whose string member equals value, or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        if (value == null) return null;
        for (JsonObject o : list(collection)) {
            if (value.equals(Json.str(o, field))) return o;
        }
        return null;
    }

    public synchronized int count(String collection, java.util.function.Predicate<JsonObject> test) {
        int n = 0;
        for (JsonObject o : list(collection)) if (test.test(o)) n++;
        return n;
    }

    /** Adds obj to the collection, giving it a fresh string "id" when it has none. */
    public synchronized JsonObject insert(String collection, JsonObject obj) {
        if (Json.str(obj, "id") == null) obj.addProperty("id", newId());
        list(collection).add(obj);
        return obj;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public synchronized JsonObject user(String id) {
        return find("users", "id", id);
    }

    public synchronized JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    // ---- SMS codes ----

    /** Makes a random 6-digit code for mobile + template and remembers it. */
    public synchronized String issueCode(String mobile, String template) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(template + "|" + mobile, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        lastCodes.put(mobile, code);
        return code;
    }

    /** The last code sent to this mobile (any template), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The pending code for mobile + template, or null (also after use or expiry). */
    public synchronized String lastCode(String mobile, String template) {
        Code c = codes.get(template + "|" + mobile);
        return c == null || c.expiresAt < System.currentTimeMillis() ? null : c.code;
    }

    /** True and the code is used up when it matches the pending one for mobile + template. */
    public synchronized boolean consumeCode(String mobile, String template, String code) {
        String expected = lastCode(mobile, template);
        if (expected == null || !expected.equals(code)) return false;
        codes.remove(template + "|" + mobile);
        return true;
    }

    public synchronized void markVerified(String mobile, String template) {
        verified.add(template + "|" + mobile);
    }

    /** True once: whether mobile passed a code check for template since the last call. */
    public synchronized boolean takeVerified(String mobile, String template) {
        return verified.remove(template + "|" + mobile);
    }

    // ---- tokens (JWT-shaped, HS256 with a per-start secret) ----

    /** Signs a token whose payload is the user's public fields + iat/exp and makes it active. */
    public synchronized String issueToken(JsonObject user) {
        long now = System.currentTimeMillis();
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = Json.pick(user, "id", "mobile", "realName", "roleName", "consignorId",
                "consignorName", "isHaveWalletPermission", "isSignUpCustomer");
        payload.addProperty("iat", now / 1000);
        payload.addProperty("exp", (now + TOKEN_TTL_MS) / 1000);
        payload.addProperty("jti", Long.toHexString(random.nextLong()));
        String unsigned = b64(Json.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + b64(Json.toJson(payload).getBytes(StandardCharsets.UTF_8));
        String token = unsigned + "." + b64(sign(unsigned));
        tokens.put(token, Json.str(user, "id"));
        return token;
    }

    /** The user of an active, well-signed, unexpired token, or null. */
    public synchronized JsonObject userForToken(String token) {
        if (token == null || !tokens.containsKey(token)) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(b64(sign(parts[0] + "." + parts[1])).getBytes(StandardCharsets.UTF_8),
                parts[2].getBytes(StandardCharsets.UTF_8))) return null;
        JsonObject payload = Json.parseObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        if (payload.get("exp").getAsLong() * 1000 < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return user(tokens.get(token));
    }

    public synchronized boolean revokeToken(String token) {
        return token != null && tokens.remove(token) != null;
    }

    /** Number of active tokens (for tests). */
    public synchronized int activeTokens() {
        return tokens.size();
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** A snapshot of all collections as JSON (for debugging). */
    public synchronized JsonObject dump() {
        JsonObject o = new JsonObject();
        collections.forEach((k, v) -> {
            JsonArray a = new JsonArray();
            v.forEach(a::add);
            o.add(k, a);
        });
        return o.deepCopy();
    }
}
