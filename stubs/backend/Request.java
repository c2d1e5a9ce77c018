// Backend stand-in for the app's REST server (used by tests and the start command): one parsed request.
package stubs.backend;

import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** What a handler sees: path params, query + form params, raw body, headers and the caller. */
public final class Request {
    public final String method;
    public final String path;
    public final String body;
    /** The body as sent (for uploads). */
    public final byte[] bytes;
    public final String contentType;
    public final State state;
    final Map<String, String> pathParams = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final String authorization;
    private final String host;

    Request(String method, String path, String rawQuery, String contentType, byte[] bytes, String body,
            String authorization, String host, State state) {
        this.method = method;
        this.path = path;
        this.body = body == null ? "" : body;
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.contentType = contentType;
        this.authorization = authorization;
        this.host = host;
        this.state = state;
        parseForm(rawQuery);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(this.body);
        }
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** Query or form parameter, null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** Query or form parameter that must be present and non-blank; 500 "<label>不能为空" otherwise. */
    public String required(String name, String label) {
        String v = params.get(name);
        if (v == null || v.isBlank()) throw ApiException.fail(label + "不能为空");
        return v.trim();
    }

    public JsonObject jsonBody() {
        return Json.parseObject(body);
    }

    /** The raw bearer token, or null. */
    public String token() {
        if (authorization == null || authorization.isBlank()) return null;
        String a = authorization.trim();
        return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
    }

    /** The signed-in user (a live state object); 401 when the token is missing, bad, expired or logged out. */
    public JsonObject user() {
        JsonObject u = state.userForToken(token());
        if (u == null) throw ApiException.unauthorized();
        return u;
    }

    /** "http://host:port/" as the client addressed this server. */
    public String baseUrl() {
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }
}
