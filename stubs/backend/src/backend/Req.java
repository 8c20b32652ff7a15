// Stand-in for the app's own backend, which can't be had here: one HTTP request as the
// replacement server's handlers see it (path segments, query, JSON or form body, bearer session).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method, path;
    final List<String> seg;
    final Map<String, String> query = new HashMap<>();
    final JsonObject body;
    final HttpExchange ex;
    final Store store;

    Req(HttpExchange ex, String path, List<String> seg, String raw, Store store) {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.seg = seg;
        this.store = store;
        parseForm(ex.getRequestURI().getRawQuery(), query);
        JsonObject b = new JsonObject();
        String t = raw.trim();
        if (t.startsWith("{")) {
            b = JsonParser.parseString(t).getAsJsonObject();
        } else if (!t.isEmpty()) {
            Map<String, String> f = new HashMap<>();
            parseForm(t, f);
            f.forEach(b::addProperty);
        }
        this.body = b;
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String p : s.split("&")) {
            int i = p.indexOf('=');
            String k = i < 0 ? p : p.substring(0, i), v = i < 0 ? "" : p.substring(i + 1);
            into.put(dec(k), dec(v));
        }
    }

    static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    String seg(int i) {
        return seg.get(i);
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A body field, else a query parameter, else null; numbers and booleans come back as text. */
    String str(String key) {
        JsonElement e = body.get(key);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        return query.get(key);
    }

    String need(String key) {
        String v = str(key);
        if (v == null || v.isBlank()) throw ApiError.bad("DP_SM.00.000.001", "Missing field " + key);
        return v;
    }

    BigDecimal money(String key) {
        try {
            return new BigDecimal(need(key).replace(',', '.'));
        } catch (NumberFormatException e) {
            throw ApiError.bad("DP_SM.00.000.001", "Bad amount " + key);
        }
    }

    JsonObject obj(String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** user:password of an Authorization: Basic header, or null. */
    String[] basic() {
        String h = header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        String s = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
        int i = s.indexOf(':');
        return i < 0 ? new String[] {s, ""} : new String[] {s.substring(0, i), s.substring(i + 1)};
    }

    /** The session of the bearer token, or null. */
    Store.Session session() {
        String h = header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        Store.Session s = store.tokens.get(h.substring(7).trim());
        return s == null || s.expires < System.currentTimeMillis() ? null : s;
    }

    /** The logged-in user of a BEARER_USER/PCI token; HTTP 401 without one. */
    JsonObject user() {
        Store.Session s = session();
        if (s == null || s.userId == null) throw new ApiError(401, "401", "invalid_token", "A valid user token is required");
        return store.users.get(s.userId);
    }

    long uid() {
        return user().get("userId").getAsLong();
    }

    /** Checks that a {userId} path segment names the caller. */
    JsonObject userFromPath(int i) {
        JsonObject u = user();
        if (!u.get("userId").getAsString().equals(seg(i))) throw new ApiError(403, "403", "forbidden", "Not your user");
        return u;
    }
}
