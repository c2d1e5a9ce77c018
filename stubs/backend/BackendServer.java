// Backend stand-in for the app's REST server (used by tests and the start command): the HTTP server.
package stubs.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In-memory HTTP server on 127.0.0.1 that answers the app's REST calls from state seeded out of
 * the class-path resource /stubs/backend/seed.json.
 * Success: 200 {"status":{"code":200,"message":"成功"},"result":...}; errors: 500/401/404 {"message":...}.
 */
public final class BackendServer {
    public static final String SEED = "/stubs/backend/seed.json";

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final Router router = new Router();

    private BackendServer(int port, State state) throws IOException {
        this.state = state;
        UserRoutes.register(router);
        MessageRoutes.register(router);
        RemitRoutes.register(router);
        WalletRoutes.register(router);
        ComplaintRoutes.register(router);
        FileRoutes.register(router);
        WaybillRoutes.register(router);
        ShipRoutes.register(router);
        OrderRoutes.register(router);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on port (0 = any free port) with a fresh state from the seed. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port, new State(loadSeed()));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend stand-in on port " + port, e);
        }
    }

    static JsonObject loadSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(SEED)) {
            if (in == null) throw new IOException("seed resource " + SEED + " not on the class path");
            return Json.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            byte[] sent = ex.getRequestBody().readAllBytes();
            String body = new String(sent, StandardCharsets.UTF_8);
            Request req = new Request(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), sent, body,
                    ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("Host"), state);
            Object result;
            synchronized (state) {
                result = router.resolve(req).handle(req);
            }
            if (result instanceof Router.Raw raw) {
                type = raw.contentType;
                out = raw.bytes;
            } else {
                out = Json.ok(result).getBytes(StandardCharsets.UTF_8);
            }
            status = 200;
        } catch (ApiException e) {
            status = e.status;
            out = Json.error(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = Json.error("服务器内部错误：" + e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs on args[0] (default 8080) until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer s = start(port);
        System.out.println("backend stand-in listening on " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}
