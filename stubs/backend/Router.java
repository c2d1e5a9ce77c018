// Backend stand-in for the app's REST server (used by tests and the start command): method + path routing.
package stubs.backend;

import java.util.ArrayList;
import java.util.List;

/** Maps METHOD + path pattern (segments like {id} are path params) to a handler. */
public final class Router {
    public static final String PREFIX = "/api/shipperMobile/mobile/";

    /** Returns the payload put in "result"; a {@link Raw} is sent as is. */
    @FunctionalInterface
    public interface Handler {
        Object handle(Request req);
    }

    /** A non-JSON answer (e.g. a file download). */
    public static final class Raw {
        public final String contentType;
        public final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private record Route(String method, String[] segments, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();

    /** Path relative to {@link #PREFIX} (e.g. "user/get/{id}") or absolute (starting with "/"). */
    public Router add(String method, String path, Handler handler) {
        String full = path.startsWith("/") ? path : PREFIX + path;
        routes.add(new Route(method.toUpperCase(), split(full), handler));
        return this;
    }

    public Router get(String path, Handler h) { return add("GET", path, h); }
    public Router post(String path, Handler h) { return add("POST", path, h); }
    public Router put(String path, Handler h) { return add("PUT", path, h); }
    public Router delete(String path, Handler h) { return add("DELETE", path, h); }

    private static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }

    /** Finds the handler and fills req.pathParams; 404 / 405 when nothing fits. */
    Handler resolve(Request req) {
        String[] actual = split(req.path);
        boolean pathKnown = false;
        for (Route r : routes) {
            if (r.segments.length != actual.length) continue;
            boolean match = true;
            for (int i = 0; i < actual.length && match; i++) {
                String s = r.segments[i];
                match = (s.startsWith("{") && s.endsWith("}")) || s.equals(actual[i]);
            }
            if (!match) continue;
            pathKnown = true;
            if (!r.method.equals(req.method)) continue;
            for (int i = 0; i < actual.length; i++) {
                String s = r.segments[i];
                if (s.startsWith("{")) req.pathParams.put(s.substring(1, s.length() - 1), actual[i]);
            }
            return r.handler;
        }
        throw pathKnown ? new ApiException(405, "请求方式不支持") : new ApiException(404, "接口不存在");
    }
}
