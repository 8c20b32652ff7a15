// Stand-in for the app's own backend, which can't be had here: start-up and content - startup
// status, config, payment partners, translations, portal content, news, categories, JSON files,
// points of sale with distances, Italian geography and tax-code check, address lookup, server
// time, app rating, support e-mail, the partner ("bill") SDK endpoints, and the Firebase Remote
// Config parameters and storage files (the app's pinning update).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ContentApi {
    private ContentApi() {}

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "/vertical/*/wrapper/startup/1.0.0", r -> startup(st, r));
        s.on("GET", "/vertical/*/wrapper/config/1.0.0", r -> st.cfg("config"));
        s.on("GET", "/vertical/*/wrapper/payment-partners/1.0.0", r -> st.cfg("paymentPartners"));
        s.on("GET", "/vertical/*/wrapper/translations/1.0.0", r -> st.cfg("translations"));
        s.on("GET", "/vertical/*/wrapper/portal/content/1.0.0/{}", r -> {
            String k = r.seg(0).matches("discover_.*_card") ? "discover_card" : r.seg(0);
            JsonObject p = st.cfg("portalContent");
            return p.has(k) ? p.get(k) : new JsonObject();
        });
        s.on("GET", "/vertical/*/wrapper/news-promotions/1.0.0", r -> {
            JsonObject o = new JsonObject();
            o.add("list", st.gson.toJsonTree(st.list("news")));
            return o;
        });
        s.on("GET", "/vertical/*/wrapper/categories/1.0.0", r -> st.list("categories"));
        s.on("GET", "/vertical/*/sm/download/json/1.0.0", r -> {
            JsonObject f = st.cfg("files");
            if (!f.has(r.need("fileName"))) throw ApiError.notFound("File " + r.str("fileName"));
            return f.get(r.str("fileName"));
        });
        s.on("GET", "/vertical/*/wrapper/frequent-search/1.0.0", r -> {
            // the frequent searches; with a query, those whose label holds it
            String q = r.str("query");
            if (q == null || q.isBlank()) return st.cfg("frequentSearch");
            JsonArray found = new JsonArray();
            for (JsonElement e : st.cfg("frequentSearch").getAsJsonArray("list")) {
                String label = Store.s(e.getAsJsonObject(), "label");
                if (label != null && label.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) found.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("list", found);
            return o;
        });
        // The Firebase servers' part that the app reads, on this machine: the Remote Config
        // parameters and the storage bucket's files (the certificate of the pinning update).
        s.on("GET", "/firebase/remote-config", r -> st.cfg("remoteConfig"));
        // the portal contents' images: plain placeholders, in stubs/backend/img
        s.on("GET", "/img/{}", r -> {
            for (java.nio.file.Path d = java.nio.file.Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
                java.nio.file.Path f = d.resolve("stubs/backend/img").resolve(r.seg(0));
                if (java.nio.file.Files.isRegularFile(f)) return new BackendServer.Blob("image/png", java.nio.file.Files.readAllBytes(f));
            }
            throw ApiError.notFound("Image " + r.seg(0));
        });
        s.on("GET", "/firebase/storage/{}/{}", r -> {
            String path = r.seg(0) + "/" + r.seg(1);
            JsonObject files = st.cfg("storage");
            if (!files.has(path)) throw ApiError.notFound("File " + path);
            return new BackendServer.Blob("application/x-x509-ca-cert", files.get(path).getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.on("GET", "/vertical/*/wrapper/system-datetime/1.0.0", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("systemDateTime", Store.now());
            o.addProperty("timestamp", System.currentTimeMillis());
            return o;
        });
        s.on("GET", "/vertical/*/wrapper/stores/1.0.0/PVservices", r -> st.list("storeServices"));
        s.on("GET", "/vertical/*/wrapper/stores/1.0.0/{}/{}", r -> stores(st, Double.parseDouble(r.seg(0)), Double.parseDouble(r.seg(1)), r.str("services"), r.str("numberOfResults"), null));
        s.on("GET", "/vertical/*/wrapper/ncp/countries/1.0.0", r -> st.list("countries"));
        s.on("GET", "/vertical/*/wrapper/ncp/provinces/1.0.0", r -> st.list("provinces"));
        s.on("GET", "/vertical/*/wrapper/ncp/cities/1.0.0/{}", r -> st.all("cities", c -> Store.is(c, "licensePlate", r.seg(0).toUpperCase(Locale.ROOT))));
        s.on("GET", "/vertical/*/wrapper/ncp/checkTaxCode/1.0.0/{}", r -> taxCode(st, r.seg(0), r.str("birthDate"), r.str("firstName"), r.str("lastName")));
        s.on("GET", "/vertical/*/wrapper/ncp/addresses/1.0.0/{}", r -> address(st, r.seg(0)));
        // the onboarding's form: ?city=..&zipCode=..&street=<street>,<number>
        s.on("GET", "/vertical/*/wrapper/ncp/addresses/1.0.0", r -> address(st, r.str("city") + " " + r.str("zipCode") + " " + r.str("street")));
        s.on("POST", "/vertical/*/mobile/rating/1.0.0", r -> {
            int score = Integer.parseInt(r.need("ratingScore"));
            if (score < 1 || score > 5) throw ApiError.biz("DP_SM.00.000.001", "ratingScore must be 1..5");
            if (score <= 3 && (r.str("feedback") == null || r.str("feedback").isBlank())) throw ApiError.biz("DP_SM.00.000.001", "Feedback text needed");
            JsonObject f = r.body.deepCopy();
            f.addProperty("userId", r.uid());
            st.list("feedback").add(f);
            return true;
        });
        s.on("POST", "/vertical/*/sm/send-email/1.0.0", r -> {
            JsonObject u = r.session() != null && r.session().userId != null ? r.user() : null;
            String from = u != null ? Store.s(u, "email") : r.str("email") != null ? r.str("email") : "guest";
            if ("SEND_NCP_TRANSFER_RECEIPT".equals(r.str("operation"))) {
                // a bank transfer's receipt goes to the holder of the card it was made from
                JsonObject t = st.find("bankTransfers", x -> Store.is(x, "txId", r.need("transactionId")));
                if (t == null || u == null) throw ApiError.notFound("Transfer " + r.str("transactionId"));
                st.prepaid(u, Store.s(t, "cardId"));
                st.send(from, r.str("operation") + " " + Store.s(t, "txId") + ": bonifico a " + Store.s(t.getAsJsonObject("creditor"), "name") + ", totale " + Store.s(t.getAsJsonObject("amount"), "totalValue") + " EUR");
                return true;
            }
            if (r.str("operation") != null && r.str("operation").startsWith("SEND_T_RECHARGE")) {
                // a new QR code's data, mailed to the remitter who saved it
                JsonObject d = r.obj("rechargeDetails");
                st.send(Store.s(d, "remitterEmail"), r.str("operation") + " " + Store.s(d, "qrCodeNickname") + ": " + Store.s(d, "beneficiaryName") + " " + Store.s(d, "beneficiarySurname"));
                return true;
            }
            if (r.str("operation") != null) {
                // a receipt (SEND_RECEIPT, or PAYMENT_CANC for a cancelled one) goes to its payer
                JsonObject p = st.find("payments", x -> Store.is(x, "spPaymTransId", r.need("transactionId")) && u != null && Store.is(x, "userId", r.uid()));
                if (p == null) throw ApiError.notFound("Transaction " + r.str("transactionId"));
                st.send(from, r.str("operation") + " " + Store.s(p, "tidIxmetor") + ": " + Store.s(p, "description") + ", totale " + Store.s(p, "amount") + " EUR");
                return true;
            }
            st.send(Store.s(st.cfg("config"), "supportEmail"), "from " + from + ": " + r.body);
            return true;
        });
        s.on("GET", "/vertical/*/dp/ecg/sdk/application/1.0.0", r -> {
            JsonObject p = st.find("ecgPartners", x -> Store.is(x, "partnerId", r.need("partnerId")));
            if (p == null) throw ApiError.biz("DP_ECG.00.000.001", "Unknown partner");
            return p;
        });
        s.on("POST", "/vertical/*/dp/ecg/sdk/shops/1.0.0", r -> {
            JsonObject p = st.find("ecgPartners", x -> Store.is(x, "partnerId", r.need("partnerId")));
            if (p == null) throw ApiError.biz("DP_ECG.01.004.001", "Unknown partner");
            JsonObject c = r.obj("coord");
            double lat = c.has("latitude") ? c.get("latitude").getAsDouble() : 0, lon = c.has("longitude") ? c.get("longitude").getAsDouble() : 0;
            JsonObject o = new JsonObject();
            o.add("shops", stores(st, lat, lon, null, "50", r.str("vatCode") != null ? r.str("vatCode") : Store.s(p, "vatCode")));
            return o;
        });
        s.on("GET", "/vertical/*/dp/ecg/sdk/transaction/1.0.0", r -> {
            JsonObject p = st.find("payments", x -> Store.is(x, "tidIxmetor", r.need("transactionToken")) && Store.is(x, "partnerId", r.need("partnerId")));
            if (p == null) throw ApiError.biz("DP_ECG.01.004.002", "Unknown transaction");
            JsonObject o = new JsonObject();
            o.add("transactionToken", p.get("tidIxmetor"));
            o.add("status", p.get("status"));
            o.add("amount", p.get("amount"));
            return o;
        });
    }

    /**
     * Startup check (OptionParser's answer): an app older than startup.minVersion gets the mandatory update; else
     * startup.status (NONE by default). Each status is rows of its valueMask id (1 device, 2 maintenance in progress,
     * 3 mandatory update, 4 maintenance window, 5 optional update), their character of the valueMask set.
     */
    static Object startup(Store st, Req r) {
        JsonObject cfg = st.cfg("startup");
        String v = r.str("installedMappVersion") != null ? r.str("installedMappVersion") : r.str("appVersion") != null ? r.str("appVersion") : r.str("version");
        boolean old = v != null && compare(v, Store.s(cfg, "minVersion")) < 0;
        String status = old ? "UPDATE_MANDATORY" : cfg.has("status") ? Store.s(cfg, "status") : "NONE";
        java.util.function.IntFunction<String> in = h -> new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ITALY).format(new java.util.Date(System.currentTimeMillis() + h * 3600_000L));
        String[][] rows = switch (status) {
            case "DEVICE_NOT_SUPPORTED_BLOCKED" -> new String[][]{{"1", "enabled", "true"}, {"1", "code", Store.s(cfg, "code")}};
            case "DEVICE_NOT_SUPPORTED_ALERT" -> new String[][]{{"1", "enabled", "false"}, {"1", "date", in.apply(24)}, {"1", "extra", Store.s(cfg, "extra")}};
            case "MAINTENANCE_ONGOING" -> new String[][]{{"2", "enabled", "true"}, {"2", "startDate", in.apply(-1)}, {"2", "endDate", in.apply(1)}};
            case "UPDATE_MANDATORY" -> new String[][]{{"3", "enabled", "true"}};
            case "MAINTENANCE_SCHEDULED" -> new String[][]{{"4", "enabled", "false"}, {"4", "startDate", in.apply(24)}, {"4", "endDate", in.apply(26)}};
            case "UPDATE_OPTIONAL" -> new String[][]{{"5", "enabled", "false"}};
            default -> new String[0][];
        };
        char[] mask = "00000".toCharArray();
        JsonArray list = new JsonArray();
        for (String[] row : rows) {
            mask[Integer.parseInt(row[0]) - 1] = '1';
            if (row[2] == null) continue; // what the seed doesn't hold isn't sent
            JsonObject e = new JsonObject();
            e.addProperty("valueMaskid", row[0]);
            e.addProperty("key", row[1]);
            e.addProperty("value", row[2]);
            list.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("valueMask", new String(mask));
        o.add("list", list);
        o.add("defaultList", cfg.get("defaultList"));
        o.addProperty("status", status);
        o.add("startUpDefaultValues", cfg.get("defaultList"));
        return o;
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Points of sale (PointOfSaleDeserializer fields) nearest first, with distanza in km, filtered by service ids. */
    static JsonArray stores(Store st, double lat, double lon, String services, String max, String vatCode) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : st.list("stores")) {
            if (vatCode != null && !Store.is(p, "vatCode", vatCode)) continue;
            boolean ok = true;
            if (services != null && !services.equals("DEFAULT")) for (String sv : services.split(",")) if (!sv.isBlank() && !p.getAsJsonArray("services").toString().contains("\"" + sv.trim() + "\"")) ok = false;
            if (!ok) continue;
            JsonObject o = p.deepCopy();
            double la = p.get("latitudine").getAsDouble(), lo = p.get("longitudine").getAsDouble();
            double dLa = Math.toRadians(la - lat), dLo = Math.toRadians(lo - lon);
            double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la)) * Math.pow(Math.sin(dLo / 2), 2);
            o.addProperty("distanza", Math.round(12742.0 * Math.asin(Math.sqrt(h)) * 100) / 100.0);
            l.add(o);
        }
        l.sort((a, b) -> Double.compare(a.get("distanza").getAsDouble(), b.get("distanza").getAsDouble()));
        JsonArray a = new JsonArray();
        int n = max == null ? 100 : Integer.parseInt(max);
        for (int i = 0; i < Math.min(n, l.size()); i++) a.add(l.get(i));
        return a;
    }

    static final String ODD = "BAKPLCQDREVOSFTGUHMINJWZYX"; // odd-position values of A..Z (digit d = letter d)

    /** Italian fiscal code: check character (DM 23/12/1976), then gender, birth date and place (TaxCodeResponse). */
    static Object taxCode(Store st, String raw, String birthDate, String firstName, String lastName) {
        String c = raw.toUpperCase(Locale.ROOT);
        if (!c.matches("[A-Z]{6}[0-9LMNPQRSTUV]{2}[ABCDEHLMPRST][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]")) throw ApiError.biz("DP_SM.01.000.034", "Malformed tax code");
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            char ch = c.charAt(i);
            int v = Character.isDigit(ch) ? ch - '0' : ch - 'A';
            sum += i % 2 == 0 ? ODD.indexOf((char) ('A' + v)) : v;
        }
        if (c.charAt(15) != 'A' + sum % 26) throw ApiError.biz("DP_SM.01.000.034", "Wrong tax code check character");
        String digits = c.replace('L', '0').replace('M', '1').replace('N', '2').replace('P', '3').replace('Q', '4')
                .replace('R', '5').replace('S', '6').replace('T', '7').replace('U', '8').replace('V', '9');
        int day = Integer.parseInt(digits.substring(9, 11)), yy = Integer.parseInt(digits.substring(6, 8));
        int month = "ABCDEHLMPRST".indexOf(c.charAt(8)) + 1;
        int year = yy + (yy > java.time.LocalDate.now().getYear() % 100 ? 1900 : 2000);
        String cad = c.charAt(11) + digits.substring(12, 15);
        JsonObject city = st.find("cities", x -> Store.is(x, "cadastralCode", cad));
        // The registry knows the places of birth of the seed (and foreign codes): another is not found.
        if (city == null && !cad.startsWith("Z")) throw ApiError.biz("IXMETOR_WR.05.000.*NCP*TAX_CODE_NOT_FOUND", "Tax code not found");
        // Typed data (dd/MM/yyyy, names) must match the code's birth date and its name letters.
        String born = String.format("%02d/%02d/%04d", day > 40 ? day - 40 : day, month, year);
        if (birthDate != null && !birthDate.equals(born) || lastName != null && !nameLetters(lastName, false).equals(c.substring(0, 3))
                || firstName != null && !nameLetters(firstName, true).equals(c.substring(3, 6)))
            throw ApiError.biz("IXMETOR_WR.05.000.*NCP*DATA_MISMATCH", "Data don't match the tax code");
        JsonObject o = new JsonObject(), birth = new JsonObject();
        o.addProperty("gender", day > 40 ? "F" : "M");
        birth.addProperty("date", String.format("%04d-%02d-%02d", year, month, day > 40 ? day - 40 : day));
        birth.addProperty("cadastralCode", cad);
        if (city != null) birth.add("city", city);
        o.add("birth", birth);
        JsonObject prov = city == null ? null : st.find("provinces", p -> Store.is(p, "code", Store.s(city, "licensePlate")));
        if (prov != null) o.add("province", prov);
        if (prov != null) birth.add("prov", prov);
        JsonObject country = new JsonObject();
        country.addProperty("country", cad.startsWith("Z") ? "ESTERO" : "ITALIA");
        o.add("country", country);
        return o;
    }

    /** A name's three letters in a tax code: consonants (a first name with four or more: 1st, 3rd, 4th), then vowels, then X. */
    static String nameLetters(String name, boolean first) {
        String n = java.net.URLDecoder.decode(name, java.nio.charset.StandardCharsets.UTF_8).toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
        String cons = n.replaceAll("[AEIOU]", ""), vow = n.replaceAll("[^AEIOU]", "");
        if (first && cons.length() >= 4) return "" + cons.charAt(0) + cons.charAt(2) + cons.charAt(3);
        return (cons + vow + "XXX").substring(0, 3);
    }

    /** Address check (AddressResponse shape): finds the seeded street named in the query; the number is the query's numeric token. */
    static Object address(Store st, String query) {
        String q = query.toLowerCase(Locale.ROOT);
        JsonObject hit = null;
        JsonArray cand = new JsonArray();
        for (JsonObject a : st.list("streets")) {
            if (!q.contains(Store.s(a, "street").toLowerCase(Locale.ROOT))) continue;
            if (q.contains(Store.s(a, "city").toLowerCase(Locale.ROOT)) || q.contains(Store.s(a, "zipCode"))) hit = hit == null ? a : hit;
            cand.add(a);
        }
        if (hit == null && cand.size() == 0) throw ApiError.biz("IXMETOR_WR.05.000.*NCP*ADDRESS_NOT_FOUND", "Address not found");
        boolean cityOk = hit != null;
        if (hit == null) hit = cand.get(0).getAsJsonObject();
        JsonObject addr = hit.deepCopy();
        String num = null;
        for (String t : query.split("[ ,;/]+")) if (t.matches("\\d{1,4}[A-Za-z]?")) num = t;
        addr.addProperty("number", num);
        addr.remove("latitude");
        addr.remove("longitude");
        JsonObject toponym = new JsonObject(); // the kind of street, as {code, name}
        toponym.add("code", hit.get("toponym"));
        toponym.add("name", hit.get("toponym"));
        addr.add("toponym", toponym);
        JsonObject o = new JsonObject(), geo = new JsonObject();
        o.add("address", addr);
        if (!cityOk) o.add("candidates", cand); // an address not found as typed offers the streets of that name
        geo.add("latitude", hit.get("latitude"));
        geo.add("longitude", hit.get("longitude"));
        JsonObject ok = new JsonObject(), ko = new JsonObject(); // the check's verdict on city and street
        ok.addProperty("name", "OK");
        ko.addProperty("name", "KO");
        geo.add("city", cityOk ? ok : ko);
        geo.add("street", ok);
        o.add("result", geo);
        return o;
    }
}
