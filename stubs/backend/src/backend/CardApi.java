// Stand-in for the app's own backend, which can't be had here: the prepaid card - cards and
// their state, balance, movements, suspend/block/reactivate, activation, PIN reminder, signed
// documents and statements (generated PDFs), SEPA transfers from the card.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

final class CardApi {
    private CardApi() {}

    static final Set<String> HIDDEN = Set.of("activationCode", "pin", "userId", "balance");

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("GET", "/vertical/*/wrapper/cards/1.0.0/{}", r -> PayApi.instruments(st, r.userFromPath(0)));
        s.on("GET", "/vertical/*/sm/users/card/active/1.0.0/{}", r -> {
            JsonObject u = r.user();
            JsonArray a = new JsonArray();
            // a card on its way (ASSIGNED) isn't active yet: the profile's onboardingStatus tells it is available
            for (JsonObject c : st.all("prepaidCards", c -> Store.is(c, "userId", u.get("userId").getAsString()) && !Store.is(c, "statusName", "ASSIGNED"))) a.add(activeView(c));
            JsonObject o = new JsonObject();
            o.add("cardsInfo", a);
            JsonObject account = new JsonObject();
            account.add("blocks", u.has("accountBlocks") ? u.get("accountBlocks") : new JsonArray()); // the seed's blocks on the user's account
            o.add("b5AccountStatus", account);
            return o;
        });
        // the card client asks under /vertical/ixmetor/, the movements' source (o/TransactionDataSource.kt) under /vertical/vendor/
        s.on("GET", "/vertical/*/wrapper/ncp/balance/1.0.0/{}", r -> balance(st.prepaid(r.user(), r.seg(0))));
        // Not named in the code (its TransactionRequester class is missing): card movements with the
        // filters of app/TransactionQuery.kt (accessType C or D: incoming or outgoing only; amounts
        // unsigned, operationType D an outgoing one) and a "next" link carrying queryContinueDate.
        s.on("GET", "/vertical/*/wrapper/ncp/transactions/1.0.0/{}", r -> movements(st, r, st.prepaid(r.user(), r.seg(0))));
        s.on("*", "/vertical/*/wrapper/cards/status/1.0.0/{}/{}", r -> cardStatus(st, r));
        s.on("POST", "/vertical/*/wrapper/ncp/pinReminder/1.0.0/{}", r -> {
            JsonObject u = r.user(), c = st.prepaid(u, r.seg(0));
            st.sca(r, u);
            st.send(Store.s(u, "msisdn"), "the PIN of card " + Store.s(c, "pan") + " is " + Store.s(c, "pin"));
            JsonObject o = new JsonObject();
            o.addProperty("result", true);
            return o;
        });
        s.on("POST", "/vertical/*/sm/enrollment/obd/card/activation/1.0.0", r -> activation(st, r));
        // app/Request.kt: a card bought at a shop for this user's fiscal code, with the id
        // printed on it, becomes the user's, and the light account a full one.
        s.on("POST", "/vertical/*/sm/users/card/disambiguation/1.0.0", r -> {
            JsonObject fa = r.str("sessionId") == null ? null : st.pending.get(r.str("sessionId"));
            if (fa != null && fa.has("firstAccess")) return AuthApi.firstAccessStep(st, r, fa, "CHECK_CARD_ID"); // without a login: the first access
            JsonObject u = r.user();
            JsonObject c = st.find("prepaidCards", x -> Store.is(x, "cardId", r.need("cardId")) && !x.has("userId")
                    && Store.is(x, "fiscalCode", Store.s(u, "fiscalCode")));
            if (c == null) throw ApiError.biz("DP_SM.01.000.312", "No shop card with this id for the user");
            c.add("userId", u.get("userId"));
            c.addProperty("crsmId", Store.s(u, "crsmId"));
            u.addProperty("userType", "FULL");
            JsonObject o = new JsonObject();
            o.addProperty("profileType", "FULL");
            return o;
        });
        // Not named in the code (the geographic area's authorize screen is missing): a new area, with the SCA code.
        s.on("POST", "/vertical/*/wrapper/ncp/geocontrol/1.0.0/{}", r -> {
            JsonObject u = r.user(), c = st.prepaid(u, r.seg(0));
            String scope = r.need("scope");
            if (!Set.of("WORLD_AREA", "EUROPE_AREA", "NATION_AREA").contains(scope)) throw ApiError.bad("DP_SM.00.000.001", "Unknown area " + scope);
            st.sca(r, u);
            c.addProperty("geoScope", scope);
            return true;
        });
        // app/CardNotificationNames.kt: the balance alert's threshold, with the SCA code.
        s.on("POST", "/vertical/*/wrapper/ncp/alert/1.0.0/{}", r -> {
            JsonObject u = r.user(), c = st.prepaid(u, r.seg(0));
            st.sca(r, u);
            c.addProperty("alertThreshold", Boolean.parseBoolean(r.need("enabled")) ? Integer.parseInt(r.need("threshold")) : 0);
            return true;
        });
        s.on("GET", "/vertical/*/wrapper/ncp/signedDocuments/1.0.0/{}", r -> {
            st.prepaid(r.user(), r.seg(0));
            JsonArray a = new JsonArray();
            for (JsonObject d : st.all("documents", d -> Store.is(d, "cardId", r.seg(0)) && Store.is(d, "signed", true))) a.add(d);
            JsonObject o = new JsonObject();
            o.add("documents", a);
            return o;
        });
        // Not named in the code (app.AccountStatementFlow): the card's reports of one model and code.
        s.on("POST", "/vertical/*/wrapper/ncp/reports/1.0.0/{}", r -> {
            st.prepaid(r.user(), r.seg(0));
            String model = r.need("modelCode"), code = r.need("documentCode");
            JsonArray a = new JsonArray();
            for (JsonObject d : st.all("documents", d -> Store.is(d, "cardId", r.seg(0)) && Store.is(d, "modelCode", model) && Store.is(d, "documentCode", code))) a.add(d);
            JsonObject o = new JsonObject();
            o.add("documents", a);
            return o;
        });
        s.on("POST", "/vertical/*/wrapper/ncp/document/1.0.0", r -> {
            JsonObject u = r.user();
            // the app sends the storage date as dd/MM/yyyy (the seed: yyyy-MM-dd)
            String stored = r.str("storageDate") != null && r.str("storageDate").contains("/")
                    ? LocalDate.parse(r.str("storageDate"), java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString() : r.str("storageDate");
            JsonObject d = st.find("documents", x -> Store.is(x, "pid", r.str("pid")) && Store.is(x, "storageDate", stored));
            if (d == null) d = st.find("documents", x -> Store.is(x, "pid", r.str("pid")));
            if (d == null) throw ApiError.notFound("Document");
            st.prepaid(u, Store.s(d, "cardId"));
            String key = st.id("DOC");
            st.pending.put(key, d);
            JsonObject o = new JsonObject();
            o.addProperty("url", key);
            return o;
        });
        s.on("POST", "/vertical/*/wrapper/ncp/download/1.0.0", r -> {
            JsonObject u = r.user(), d = st.pending.get(r.need("url"));
            if (d == null || !d.has("pid")) throw ApiError.notFound("Document url");
            JsonObject c = st.prepaid(u, Store.s(d, "cardId"));
            JsonObject o = new JsonObject();
            o.addProperty("fileContent", Base64.getEncoder().encodeToString(pdf(st, d, c)));
            o.addProperty("fileName", Store.s(d, "pid") + ".pdf");
            return o;
        });
        s.on("POST", "/vertical/*/wrapper/ncp/ctPrepare/1.0.0", r -> ctPrepare(st, r));
        s.on("POST", "/vertical/*/wrapper/ncp/ctExecuteAF/1.0.0/{}", r -> ctExecute(st, r));
        // Not named in the code (the list's source o.BankTransfersDataSource chose it): the card's
        // past transfers, newest first, from offset, at most limit, with their total.
        s.on("GET", "/vertical/*/wrapper/ncp/bankTransfers/1.0.0/{}", r -> {
            st.prepaid(r.user(), r.seg(0));
            List<JsonObject> all = st.all("bankTransfers", t -> Store.is(t, "cardId", r.seg(0)));
            int from = Math.min(all.size(), r.str("offset") == null ? 0 : Integer.parseInt(r.str("offset")));
            int to = r.str("limit") == null ? all.size() : Math.min(all.size(), from + Integer.parseInt(r.str("limit")));
            JsonArray page = new JsonArray();
            for (JsonObject t : all.subList(from, to)) {
                JsonObject o = bank(t.deepCopy());
                // the row's date: the requested execution date, dd/MM/yyyy (seed: yyyy-MM-dd)
                String d = Store.s(t, "requestedDate");
                LocalDate date = d.contains("/") ? LocalDate.parse(d, java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")) : LocalDate.parse(d);
                o.addProperty("day", String.format("%02d", date.getDayOfMonth()));
                o.addProperty("month", date.getMonth().getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.ITALIAN).toUpperCase());
                o.addProperty("year", String.valueOf(date.getYear()));
                page.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("transactions", page);
            o.addProperty("total", all.size());
            return o;
        });
    }

    static JsonObject view(JsonObject c) {
        JsonObject o = new JsonObject();
        c.entrySet().stream().filter(e -> !HIDDEN.contains(e.getKey())).forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /**
     * A card as the active-cards answer lists it (app.Card): the card's fields, its IBAN, its type
     * (a prepaid card is a NEW_CARD) and its own state in b5CardInfo.
     */
    static JsonObject activeView(JsonObject c) {
        JsonObject o = view(c);
        o.addProperty("cardIban", Store.s(c, "iban"));
        if (!o.has("cardType")) o.addProperty("cardType", "NEW_CARD");
        JsonObject info = new JsonObject();
        for (String k : new String[] {"statusName", "pan", "holder", "expiryDate"}) info.addProperty(k, Store.s(c, k));
        JsonObject geo = new JsonObject(); // where the card can be used: everywhere until the user narrows it
        geo.addProperty("scope", c.has("geoScope") ? Store.s(c, "geoScope") : "WORLD_AREA");
        info.add("geocontrolService", geo);
        if (c.has("alertThreshold")) { // the balance alert (app/B5CardInfo.kt AlertService)
            JsonObject alert = new JsonObject(), entry = new JsonObject();
            entry.addProperty("threshold", c.get("alertThreshold").getAsInt());
            JsonArray entries = new JsonArray();
            entries.add(entry);
            alert.add("entries", entries);
            info.add("alertService", alert);
        }
        if (c.has("activationDate")) {
            JsonObject ext = new JsonObject();
            ext.addProperty("activationDate", Store.s(c, "activationDate"));
            info.add("extendedInfo", ext);
        }
        o.add("b5CardInfo", info);
        return o;
    }

    /** AccountBalance shape (amounts as strings). */
    static JsonObject balance(JsonObject c) {
        String b = Store.s(c, "balance");
        JsonObject o = new JsonObject();
        o.addProperty("currency", "EUR");
        for (String k : new String[] {"accountingBalance", "clearedBalance", "availableBalance"}) o.addProperty(k, b);
        o.addProperty("overdraft", "0.00");
        o.addProperty("availability", Store.is(c, "statusName", "ACTIVATED") ? "AVAILABLE" : "UNAVAILABLE");
        return o;
    }

    static Object movements(Store st, Req r, JsonObject c) {
        String from = r.str("dateFrom"), to = r.str("dateTo"), sign = r.str("sign"), type = r.str("accessType"), cont = r.str("queryContinueDate");
        BigDecimal aFrom = r.str("amountFrom") == null ? null : r.money("amountFrom"), aTo = r.str("amountTo") == null ? null : r.money("amountTo");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : st.list("movements")) {
            String d = Store.s(m, "authorizationDate");
            BigDecimal a = new BigDecimal(Store.s(m, "authorizedAmount"));
            boolean debit = Store.is(m, "operationType", "D");
            if (!Store.is(m, "cardId", Store.s(c, "cardId"))) continue;
            if (from != null && d.substring(0, 10).compareTo(from) < 0 || to != null && d.substring(0, 10).compareTo(to) > 0) continue;
            if (cont != null && d.compareTo(cont) >= 0) continue;
            if (aFrom != null && a.compareTo(aFrom) < 0 || aTo != null && a.compareTo(aTo) > 0) continue;
            if (sign != null && !sign.isEmpty() && !"T".equals(sign) && debit != (sign.startsWith("D") || sign.startsWith("-"))) continue;
            if (type != null && !type.isEmpty() && !Store.is(m, "operationType", type)) continue;
            hits.add(m);
        }
        hits.sort((x, y) -> Store.s(y, "authorizationDate").compareTo(Store.s(x, "authorizationDate")));
        JsonArray page = new JsonArray();
        for (int i = 0; i < Math.min(20, hits.size()); i++) {
            JsonObject m = hits.get(i).deepCopy();
            m.remove("cardId");
            page.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("transactions", page);
        if (hits.size() > 20) {
            o.addProperty("next", r.path + "?queryContinueDate=" + java.net.URLEncoder.encode(Store.s(hits.get(19), "authorizationDate"), java.nio.charset.StandardCharsets.UTF_8));
        }
        return o;
    }

    /**
     * GET: the card's state (CardStatusResponse). POST/PUT: changes it with SCA (authCode =
     * challenge OTP): statusName LOCKEDPH or action sp_card_disable suspends; ACTIVATED or
     * sp_card_enable reactivates a suspended card; LOCKED blocks for good (lost/stolen).
     */
    static Object cardStatus(Store st, Req r) {
        JsonObject u = r.userFromPath(1), c = st.prepaid(u, r.seg(0));
        String result = null;
        if (!r.method.equals("GET")) {
            String want = r.str("statusName") != null ? r.str("statusName") : r.str("status");
            String action = r.str("action");
            if ("sp_card_disable".equals(action)) want = "LOCKEDPH";
            if ("sp_card_enable".equals(action)) want = "ACTIVATED";
            if (want == null) throw ApiError.bad("DP_SM.00.000.001", "statusName or action required");
            String cur = Store.s(c, "statusName");
            boolean ok = "LOCKEDPH".equals(want) && "ACTIVATED".equals(cur)
                    || "ACTIVATED".equals(want) && "LOCKEDPH".equals(cur)
                    || "LOCKED".equals(want) && !"LOCKED".equals(cur);
            if (!ok) throw ApiError.biz("DP_SM.01.000.348", "Operation not available for a card in state " + cur);
            st.sca(r, u);
            c.addProperty("statusName", want);
            if ("LOCKED".equals(want)) c.addProperty("cardStatus", "15");
            result = "ACTIVATED".equals(want) ? "reactivated" : "suspended";
            st.send(Store.s(u, "msisdn"), "card " + Store.s(c, "pan") + " is now " + want);
        }
        JsonObject o = new JsonObject();
        o.addProperty("cardId", Store.s(c, "cardId"));
        o.addProperty("status", "COMPLETED");
        o.addProperty("statusName", Store.s(c, "statusName"));
        o.addProperty("cardStatus", Store.s(c, "cardStatus"));
        if (result != null) o.addProperty("result", result);
        return o;
    }

    /**
     * Physical card activation: first {userCode} (the activation code mailed with the card) is
     * checked, then a request with authCode (SCA OTP) moves the card from ASSIGNED to ACTIVATED.
     */
    static Object activation(Store st, Req r) {
        JsonObject u = r.user(), c = null;
        for (JsonObject x : st.all("prepaidCards", x -> Store.is(x, "userId", u.get("userId").getAsString())))
            if (c == null || Store.is(x, "statusName", "ASSIGNED")) c = x;
        if (c == null) throw ApiError.notFound("Card");
        JsonObject o = new JsonObject();
        o.addProperty("cardId", Store.s(c, "cardId"));
        if (r.str("userCode") != null) {
            if (!Store.is(c, "activationCode", r.str("userCode"))) throw ApiError.biz("DP_SM.01.000.016", "Codice di attivazione errato");
            if (!Store.is(c, "statusName", "ASSIGNED")) throw ApiError.biz("DP_SM.01.000.348", "Card already active");
            String session = st.id("ACT");
            c.addProperty("activationSessionId", session);
            o.addProperty("result", true);
            o.addProperty("nextAction", "ACTIVATE_CARD");
            o.addProperty("sessionId", session);
            return o;
        }
        if (!Store.is(c, "statusName", "ASSIGNED")) throw ApiError.biz("DP_SM.01.000.348", "Card already active");
        if (!Store.is(c, "activationSessionId", r.str("sessionId"))) throw ApiError.biz("DP_SM.01.000.016", "Activation code not checked");
        st.sca(r, u);
        c.remove("activationSessionId");
        c.addProperty("activationDate", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        c.addProperty("statusName", "ACTIVATED");
        c.addProperty("cardStatus", "12");
        o.addProperty("result", true);
        o.addProperty("statusName", "ACTIVATED");
        return o;
    }

    /** A one-page PDF statement: the document's card, period and the movements in it. */
    static byte[] pdf(Store st, JsonObject d, JsonObject c) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL (" + Store.s(d, "title") + " - card " + Store.s(c, "pan") + ") Tj T*");
        String month = Store.s(d, "storageDate").substring(0, 7);
        for (JsonObject m : st.all("movements", m -> Store.is(m, "cardId", Store.s(c, "cardId")) && Store.s(m, "authorizationDate").startsWith(month)))
            text.append(" (").append(Store.s(m, "authorizationDate")).append("  ").append(Store.s(m, "description").replaceAll("[()\\\\]", ""))
                    .append(Store.is(m, "operationType", "D") ? "  -" : "  ").append(Store.s(m, "authorizedAmount")).append(" EUR) Tj T*");
        text.append(" (Balance: ").append(Store.s(c, "balance")).append(" EUR) Tj ET");
        String[] objs = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length " + text.length() + ">>stream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder p = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = p.length();
            p.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = p.length();
        p.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) p.append(String.format("%010d 00000 n \n", o));
        p.append("trailer\n<</Size ").append(objs.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return p.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Prepares a SEPA transfer (CtBankTransferTransaction shape): checks the IBAN (ISO 7064
     * mod 97), the forbidden dates and the balance, adds the fee and keeps it under an
     * antiFraudTransactionId for ctExecuteAF.
     */
    static Object ctPrepare(Store st, Req r) {
        JsonObject u = r.user();
        JsonObject c = r.str("cardId") != null ? st.prepaid(u, r.str("cardId")) : st.firstPrepaid(r.uid());
        if (c == null) throw ApiError.notFound("Card");
        JsonObject amount = r.obj("amount"), creditor = r.obj("creditor");
        String iban = Store.s(creditor, "iban");
        if (iban == null) iban = r.str("iban");
        if (iban == null || !ibanOk(iban)) throw ApiError.biz("IXMETOR_WR.05.000.*UCC*IBAN02", "Invalid IBAN");
        BigDecimal value = new BigDecimal(amount.has("value") ? amount.get("value").getAsString() : r.need("value"));
        if (value.signum() <= 0) throw ApiError.biz("DP_SM.00.000.001", "Amount must be positive");
        BigDecimal fee = new BigDecimal(st.cfg("fees").has("transfer") ? st.cfg("fees").get("transfer").getAsString() : "0");
        if (Store.balance(c).compareTo(value.add(fee)) < 0) throw ApiError.biz("IXMETOR_WR.05.000.*BST*WO00113", "Insufficient balance");
        // The app sends the execution date as dd/MM/yyyy; the forbidden dates are dd-MM-yyyy.
        String date = r.str("requestedDate") == null || r.str("requestedDate").isEmpty()
                ? LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")) : r.str("requestedDate").substring(0, 10);
        JsonObject forbidden = st.cfg("files").has("sctForbiddenDates") ? st.cfg("files").getAsJsonObject("sctForbiddenDates") : new JsonObject();
        if (forbidden.has("forbiddenDates") && forbidden.get("forbiddenDates").toString().contains("\"" + date.replace('/', '-') + "\""))
            throw ApiError.biz("IXMETOR_WR.05.000.*HST*WW05101", "Transfers cannot be executed on " + date);
        JsonObject t = new JsonObject();
        JsonObject a = new JsonObject();
        a.addProperty("value", Store.amt(value));
        a.addProperty("currency", "EUR");
        a.addProperty("feesValue", Store.amt(fee));
        a.addProperty("penaltyValue", "0.00");
        a.addProperty("totalValue", Store.amt(value.add(fee)));
        t.add("amount", a);
        creditor.addProperty("iban", iban.replace(" ", "").toUpperCase());
        t.add("creditor", creditor);
        t.addProperty("requestedDate", date);
        t.addProperty("valueDate", date);
        t.addProperty("description", r.str("description"));
        t.addProperty("sctInst", Boolean.parseBoolean(r.str("sctInst")));
        String af = r.str("antiFraudTransactionId") != null ? r.str("antiFraudTransactionId") : st.id("AF");
        t.addProperty("antiFraudTransactionId", af);
        t.addProperty("cardId", Store.s(c, "cardId"));
        st.pending.put(af, bank(t));
        return t;
    }

    /** The creditor's bank and branch, by the Italian IBAN's ABI and CAB codes. */
    static JsonObject bank(JsonObject t) {
        String iban = Store.s(t.getAsJsonObject("creditor"), "iban");
        t.addProperty("creditorBankDescription", iban != null && iban.length() >= 15 ? "ABI " + iban.substring(5, 10) : "-");
        t.addProperty("creditorBranchDescription", iban != null && iban.length() >= 15 ? "CAB " + iban.substring(10, 15) : "");
        return t;
    }

    static Object ctExecute(Store st, Req r) {
        JsonObject u = r.user(), t = st.pending.get(r.seg(0));
        if (t == null || !t.has("antiFraudTransactionId")) throw ApiError.notFound("Transfer " + r.seg(0));
        JsonObject c = st.prepaid(u, Store.s(t, "cardId"));
        st.sca(r, u);
        JsonObject a = t.getAsJsonObject("amount");
        st.move(c, new BigDecimal(a.get("totalValue").getAsString()), true, "TRANSFER_TO_BANK_ACCOUNT",
                Store.s(t.getAsJsonObject("creditor"), "iban"), "Bonifico a " + Store.s(t.getAsJsonObject("creditor"), "name"));
        st.pending.remove(r.seg(0));
        t.addProperty("cro", st.id("CRO"));
        t.addProperty("txId", st.id("CT"));
        t.addProperty("status", "INO");
        st.list("bankTransfers").add(0, t);
        return t;
    }

    static boolean ibanOk(String iban) {
        String s = iban.replace(" ", "").toUpperCase();
        if (!s.matches("[A-Z]{2}\\d{2}[A-Z0-9]{10,30}")) return false;
        String re = s.substring(4) + s.substring(0, 4);
        int mod = 0;
        for (char ch : re.toCharArray()) {
            int v = Character.isDigit(ch) ? ch - '0' : ch - 'A' + 10;
            mod = (v > 9 ? mod * 100 + v : mod * 10 + v) % 97;
        }
        return mod == 1;
    }
}
