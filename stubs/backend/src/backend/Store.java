// Stand-in for the app's own backend, which can't be had here: the replacement server's state,
// kept in memory and seeded at start from seed.json (users, devices, prepaid cards, movements,
// partners, bills, saved cards, QR codes, favourites, transfers, documents, stores, config ...).
// OTPs are generated here and "sent" by printing them to the log, the stand-in for SMS / e-mail.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

final class Store {
    static final class Session {
        final Long userId;
        final long expires;
        final String refresh;

        Session(Long userId, long expires, String refresh) {
            this.userId = userId;
            this.expires = expires;
            this.refresh = refresh;
        }
    }

    static final class Otp {
        final String code;
        final long expires;
        int wrong;

        Otp(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    final Gson gson = new Gson();
    final SecureRandom rnd = new SecureRandom();
    final AtomicLong seq = new AtomicLong(90000);
    final JsonObject seed;
    final Map<Long, JsonObject> users = new HashMap<>();
    final Map<String, List<JsonObject>> lists = new HashMap<>();
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, Boolean> evaluations = new HashMap<>(); // the transfers' antifraud evaluations, by id
    final Map<String, JsonObject> pending = new HashMap<>(); // sellings, certify tokens, onboarding, key exchanges
    final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonObject u : list("users")) users.put(u.get("userId").getAsLong(), u);
        for (JsonObject o : list("onboardings")) { // purchases in progress, with their recognition not yet made
            long uid = o.remove("userId").getAsLong();
            pending.put("obd:" + uid, o);
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", uid);
            rec.addProperty("status", "CREATED");
            pending.put("rec:" + s(o, "remoteRecognitionSessionId"), rec);
        }
    }

    /** A mutable copy of one seed array, shared by all handlers from then on. */
    List<JsonObject> list(String key) {
        return lists.computeIfAbsent(key, k -> {
            List<JsonObject> l = new ArrayList<>();
            JsonArray a = seed.has(k) ? seed.getAsJsonArray(k) : new JsonArray();
            for (JsonElement e : a) l.add(e.getAsJsonObject().deepCopy());
            return l;
        });
    }

    JsonObject find(String key, Predicate<JsonObject> p) {
        for (JsonObject o : list(key)) if (p.test(o)) return o;
        return null;
    }

    List<JsonObject> all(String key, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : list(key)) if (p.test(o)) r.add(o);
        return r;
    }

    static boolean is(JsonObject o, String k, Object v) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsString().equals(String.valueOf(v));
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    JsonObject cfg(String key) {
        return seed.has(key) ? seed.get(key).getAsJsonObject() : new JsonObject();
    }

    String id(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    static String now() {
        return LocalDateTime.now().format(ISO);
    }

    static String amt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    String issueToken(Long userId) {
        String t = UUID.randomUUID().toString(), r = UUID.randomUUID().toString();
        Session s = new Session(userId, System.currentTimeMillis() + 3600_000L, r);
        tokens.put(t, s);
        tokens.put("refresh:" + r, s);
        return t;
    }

    /** The log line that stands in for an SMS or e-mail the user would read. */
    void send(String to, String text) {
        String m = "[backend] message to " + to + ": " + text;
        messages.add(m);
        System.out.println(m);
    }

    /** Creates a fresh 6-digit OTP under key and sends it; replaces any earlier one for that key. */
    String sendOtp(String key, String to, String purpose) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        otps.put(key, new Otp(code, System.currentTimeMillis() + 300_000L));
        send(to, "your " + purpose + " code is " + code);
        return code;
    }

    /**
     * Checks an OTP; the codes are the ones the app's OTP screens handle: wrong (DP_SM.00.000.304),
     * expired or never sent (DP_SM.00.000.312), third wrong try blocks it (DP_SM.00.000.303).
     */
    void checkOtp(String key, String code) {
        checkOtp(key, code, "DP_SM.00.000.304", "DP_SM.00.000.303");
    }

    void checkOtp(String key, String code, String wrongCode, String blockedCode) {
        Otp o = otps.get(key);
        if (o == null || o.expires < System.currentTimeMillis()) {
            otps.remove(key);
            throw ApiError.biz("DP_SM.00.000.312", "OTP expired or not requested");
        }
        if (code == null || !o.code.equals(code.trim())) {
            if (++o.wrong >= 3) {
                otps.remove(key);
                throw ApiError.biz(blockedCode, "Too many wrong OTPs: temporarily blocked");
            }
            throw ApiError.biz(wrongCode, "Il codice inserito non è corretto");
        }
        otps.remove(key);
    }

    /** SCA step-up: authCode must be the OTP sent by /sm/challenge/v2 for this user. */
    void sca(Req r, JsonObject u) {
        String code = r.str("authCode");
        if (code == null) code = r.str("otp");
        checkOtp("sca:" + u.get("userId").getAsString(), code);
    }

    JsonObject prepaid(JsonObject u, String cardId) {
        JsonObject c = find("prepaidCards", x -> is(x, "cardId", cardId));
        if (c == null) throw ApiError.notFound("Card " + cardId);
        if (!is(c, "userId", u.get("userId").getAsString())) throw new ApiError(403, "403", "forbidden", "Not your card");
        return c;
    }

    JsonObject firstPrepaid(long userId) {
        return find("prepaidCards", x -> is(x, "userId", userId));
    }

    static BigDecimal balance(JsonObject card) {
        return new BigDecimal(card.get("balance").getAsString());
    }

    /**
     * Moves money on a prepaid card and records the movement (CardTransaction shape). A debit needs
     * an active card and enough funds; the error codes are the app's (ErrorCode.kt) cash-limit and
     * blocked-account codes.
     */
    JsonObject move(JsonObject card, BigDecimal amount, boolean debit, String type, String acceptor, String desc) {
        if (debit) {
            if (!is(card, "statusName", "ACTIVATED")) throw ApiError.biz("IXMETOR_WR.05.000.*HST*WW03758", "Card not active");
            if (balance(card).compareTo(amount) < 0) throw new ApiError(200, "IXMETOR_WR.05.000.*BST*WO00113", "Saldo della carta insufficiente", "Insufficient balance");
        }
        BigDecimal nb = debit ? balance(card).subtract(amount) : balance(card).add(amount);
        card.addProperty("balance", amt(nb));
        JsonObject m = new JsonObject();
        m.addProperty("cardId", card.get("cardId").getAsString());
        m.addProperty("txId", id("TX"));
        m.addProperty("authorizationDate", now());
        m.addProperty("settlementDate", now());
        m.addProperty("type", type);
        m.addProperty("reasonCode", type);
        m.addProperty("authorizedAmount", amt(amount));
        m.addProperty("settlementAmount", amt(amount));
        m.addProperty("authorizedFee", "0.00");
        m.addProperty("settlementFee", "0.00");
        m.addProperty("currency", "EUR");
        m.addProperty("mcc", "0000");
        m.addProperty("cardAcceptor", acceptor);
        m.addProperty("operationType", debit ? "D" : "C");
        m.addProperty("source", "O");
        m.addProperty("category", type);
        m.addProperty("description", desc);
        list("movements").add(0, m);
        return m;
    }
}
