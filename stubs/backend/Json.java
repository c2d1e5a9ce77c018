// Backend stand-in for the app's REST server (used by tests and the start command): JSON helpers.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Gson wrapper plus the app's wire envelope (BaseData / BaseStatus). */
public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {}

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static JsonElement tree(Object value) {
        return GSON.toJsonTree(value);
    }

    /** Parses a JSON object body; an empty body gives an empty object, anything else 500. */
    public static JsonObject parseObject(String body) {
        if (body == null || body.isBlank()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // falls through
        }
        throw ApiException.fail("请求参数格式错误");
    }

    /** {"status":{"code":200,"message":"成功"},"result":payload} */
    public static String ok(Object payload) {
        JsonObject status = new JsonObject();
        status.addProperty("code", 200);
        status.addProperty("message", "成功");
        JsonObject root = new JsonObject();
        root.add("status", status);
        root.add("result", tree(payload));
        return GSON.toJson(root);
    }

    /** {"message": text} */
    public static String error(String message) {
        JsonObject root = new JsonObject();
        root.addProperty("message", message);
        return GSON.toJson(root);
    }

    /** String member or null (JSON null and missing both give null). */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** Copies the named members that exist in src into a new object. */
    public static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) out.add(k, src.get(k).deepCopy());
        }
        return out;
    }
}
