// Stand-in for the app's own backend, which can't be had here: a small working replacement
// server on 127.0.0.1 for every endpoint the app calls. State lives in memory, seeded from
// stubs/backend/seed.json; answers follow the app's convention {"result": ...} / {"error": {...}}.
// Start in-process with BackendServer.start(port) (0 = any free port), or run main() (port from
// args, else env BACKEND_PORT, else 8089). The seed file is found through the system property
// backend.seed, env BACKEND_SEED, the class path resource /backend/seed.json, or stubs/backend/
// seed.json under the working directory or one of its parents.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply written as it is, without the {"result": ...} wrapper (token endpoints). */
    static final class Raw {
        final int status;
        final JsonElement body;

        Raw(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A file written as it is, with its content type (the storage files). */
    static final class Blob {
        final String type;
        final byte[] body;

        Blob(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    final Store store;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        AuthApi.register(this);
        CardApi.register(this);
        PayApi.register(this);
        OnboardingApi.register(this);
        ContentApi.register(this);
        TransferApi.register(this);
        Psd2Api.register(this);
    }

    /**
     * Adds a route. In the pattern "*" is one path segment that is ignored (the brand segment of
     * /vertical/{brand}/...) and "{}" one segment handed to the handler; method "*" takes any.
     */
    void on(String method, String pattern, Handler h) {
        String rx = Pattern.quote(pattern).replace("*", "\\E[^/]+\\Q").replace("{}", "\\E([^/]+)\\Q");
        routes.add(new Route(method, Pattern.compile(rx), h));
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    public static BackendServer start(int port, Path seedFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer s = new BackendServer(http, new Store(loadSeed(seedFile)));
        http.createContext("/", s::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        System.out.println("[backend] listening on " + s.baseUrl());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Every SMS / e-mail the server has "sent" (also printed to its log), oldest first. */
    public List<String> messages() {
        synchronized (store.messages) {
            return new ArrayList<>(store.messages);
        }
    }

    public static void main(String[] args) throws Exception {
        String env = System.getenv("BACKEND_PORT");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : env != null ? Integer.parseInt(env) : 8089;
        start(port);
        Thread.currentThread().join();
    }

    static JsonObject loadSeed(Path p) throws IOException {
        String prop = System.getProperty("backend.seed", System.getenv("BACKEND_SEED"));
        if (p == null && prop != null) p = Paths.get(prop);
        if (p == null) {
            try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
                if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            for (Path d = Paths.get("").toAbsolutePath(); d != null && p == null; d = d.getParent()) {
                Path c = d.resolve("stubs/backend/seed.json");
                if (Files.exists(c)) p = c;
            }
        }
        if (p == null) throw new IOException("seed.json not found (set -Dbackend.seed=...)");
        return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String method = ex.getRequestMethod();
        int status;
        JsonElement out = null;
        Blob blob = null;
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object res = null;
            boolean found = false;
            for (Route rt : routes) {
                Matcher m = rt.pattern.matcher(path);
                if (!m.matches() || !(rt.method.equals("*") || rt.method.equals(method))) continue;
                List<String> seg = new ArrayList<>();
                for (int i = 1; i <= m.groupCount(); i++) seg.add(Req.dec(m.group(i)));
                synchronized (store) {
                    res = rt.handler.handle(new Req(ex, path, seg, raw, store));
                }
                found = true;
                break;
            }
            if (!found) throw ApiError.notFound(method + " " + path);
            if (res instanceof Blob) {
                status = 200;
                blob = (Blob) res;
            } else if (res instanceof Raw) {
                status = ((Raw) res).status;
                out = ((Raw) res).body;
            } else {
                status = 200;
                JsonObject o = new JsonObject();
                o.add("result", store.gson.toJsonTree(res));
                out = o;
            }
        } catch (ApiError e) {
            status = e.status;
            out = e.json();
        } catch (com.google.gson.JsonParseException | IllegalStateException | NumberFormatException e) {
            status = 400;
            out = ApiError.bad("DP_SM.00.000.001", "Malformed request: " + e.getMessage()).json();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new ApiError(500, "500", "internal_error", String.valueOf(e)).json();
        }
        System.out.println("[backend] " + method + " " + ex.getRequestURI() + " -> " + status);
        byte[] b = blob != null ? blob.body : out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", blob != null ? blob.type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}
