// Stand-in for the app's own backend, which can't be had here: digital onboarding (buying the
// prepaid card). /sm/enrollment/obd/1.0.0 multiplexes the actions of o/OnboardingOperation.kt and
// answers with the session (sessionId, crsmId, result, nextActions, ...); remote recognition of
// document and selfie; pre-authorisation of the first top-up; FEA signature confirmed by OTP.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.Map;

final class OnboardingApi {
    private OnboardingApi() {}

    /** Which action the session expects after each one. */
    static final Map<String, String> NEXT = Map.ofEntries(
            Map.entry("CREATE_DIGITAL_ON_BOARDING", "INSERT_ANAGRAPHIC_DATA"),
            Map.entry("INSERT_ANAGRAPHIC_DATA", "INSERT_DOMICILE_DATA"),
            Map.entry("INSERT_DOMICILE_DATA", "INSERT_SURVEY_DATA"),
            Map.entry("INSERT_SURVEY_DATA", "NOTIFY_REMOTE_RECOGNITION_COMPLETED"),
            Map.entry("NOTIFY_REMOTE_RECOGNITION_COMPLETED", "SYNCH_PAYMENT_PRE_AUTHORIZATION"),
            Map.entry("SYNCH_PAYMENT_PRE_AUTHORIZATION", "NOTIFY_PRE_AUTHORIZATION_COMPLETED"),
            Map.entry("NOTIFY_PRE_AUTHORIZATION_COMPLETED", "CREATE_B5_PROCEDURE"),
            Map.entry("CREATE_B5_PROCEDURE", "INITIALIZE_FEA"),
            Map.entry("INITIALIZE_FEA", "START_FEA"),
            Map.entry("START_FEA", "COMPLETE_FEA"),
            Map.entry("RESEND_FEA_OTP", "COMPLETE_FEA"),
            Map.entry("COMPLETE_FEA", ""),
            Map.entry("CHARGE_PRE_AUTHORIZATION", ""));

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "/vertical/*/sm/enrollment/obd/1.0.0", r -> enroll(st, r));
        s.on("POST", "/vertical/*/rrs/recognition/upload-documents/1.0.0", r -> readDocument(st, r));
        // the reward of a purchase whose contract is signed, claimed from its last screen
        s.on("POST", "/vertical/*/sm/enrollment/obd/reward/1.0.0", r -> {
            JsonObject ses = session(st, r.uid());
            if (ses == null || !Store.is(ses, "feaStatusTdc", "SIGNED")) throw ApiError.biz("DP_SM.01.000.357", "No completed onboarding");
            ses.addProperty("rewardClaimed", true);
            JsonObject o = new JsonObject();
            o.addProperty("result", true);
            return o;
        });
        s.on("POST", "/vertical/*/rrs/recognition/delete/1.0.0/{}", r -> {
            JsonObject rec = st.pending.get("rec:" + r.seg(0));
            if (rec == null || !Store.is(rec, "userId", r.uid())) throw ApiError.notFound("Remote recognition " + r.seg(0));
            for (String k : new String[] {"document", "documentData", "selfie"}) rec.remove(k);
            rec.addProperty("status", "CREATED");
            JsonObject o = new JsonObject();
            o.addProperty("result", true);
            return o;
        });
        s.on("POST", "/vertical/*/rrs/recognition/update-data/1.0.0", r -> recognition(st, r, "documents"));
        s.on("POST", "/vertical/*/rrs/recognition/upload-selfie/1.0.0", r -> recognition(st, r, "selfie"));
        // the issuer's 3-D Secure page (a stand-in: it approves), which hands back to the app's own address
        s.on("GET", "/vertical/*/wrapper/sec/preauth/1.0.0/3ds/{}", r -> new BackendServer.Blob("text/html",
                ("<html><body><a href=\"albelor://onboarding/preauth_verify_webview?preAuthId=" + r.seg(0) + "\">Conferma</a></body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        s.on("GET", "/vertical/*/rrs/recognition/status/1.0.0/{}/status", r -> {
            JsonObject rec = st.pending.get("rec:" + r.seg(0));
            if (rec == null || !Store.is(rec, "userId", r.uid())) throw ApiError.notFound("Remote recognition " + r.seg(0));
            return recView(rec);
        });
    }

    static JsonObject session(Store st, long uid) {
        return st.pending.get("obd:" + uid);
    }

    static Object enroll(Store st, Req r) {
        JsonObject u = r.user();
        long uid = r.uid();
        String action = r.need("action");
        JsonObject ses = session(st, uid);
        if (action.equals("CREATE_DIGITAL_ON_BOARDING")) {
            if (st.firstPrepaid(uid) != null) throw ApiError.biz("DP_SM.01.000.356", "The user already has a card");
            ses = new JsonObject();
            ses.addProperty("sessionId", st.id("OBD"));
            ses.addProperty("crsmId", Store.s(u, "crsmId"));
            String rec = st.id("RR");
            ses.addProperty("remoteRecognitionSessionId", rec);
            JsonObject rs = new JsonObject();
            rs.addProperty("userId", uid);
            rs.addProperty("status", "CREATED");
            st.pending.put("rec:" + rec, rs);
            st.pending.put("obd:" + uid, ses);
            return next(ses, action);
        }
        if (ses == null) throw ApiError.biz("DP_SM.01.000.357", "No onboarding in progress");
        if (action.equals("RETRIEVE_DIGITAL_ON_BOARDING")) return ses;
        if (action.equals("DELETE_DIGITAL_ON_BOARDING")) {
            st.pending.remove("obd:" + uid);
            ses.addProperty("result", true);
            ses.add("nextActions", new JsonArray());
            return ses;
        }
        String expected = ses.getAsJsonArray("nextActions").size() > 0 ? ses.getAsJsonArray("nextActions").get(0).getAsString() : "";
        boolean resend = action.equals("RESEND_FEA_OTP") && expected.equals("COMPLETE_FEA");
        if (!action.equals(expected) && !resend) throw ApiError.biz("DP_SM.01.000.320", "Expected action " + expected);
        switch (action) {
            case "INSERT_ANAGRAPHIC_DATA":
            case "INSERT_DOMICILE_DATA":
            case "INSERT_SURVEY_DATA":
                String k = action.equals("INSERT_ANAGRAPHIC_DATA") ? "anagraphicData" : action.equals("INSERT_DOMICILE_DATA") ? "domicileData" : "surveyData";
                if (!r.body.has(k)) throw ApiError.bad("DP_SM.00.000.001", "Missing " + k);
                ses.addProperty(k + "String", r.body.get(k).toString());
                break;
            case "NOTIFY_REMOTE_RECOGNITION_COMPLETED":
                JsonObject rec = st.pending.get("rec:" + Store.s(ses, "remoteRecognitionSessionId"));
                if (rec == null || !Store.is(rec, "status", "COMPLETED")) throw ApiError.biz("000.404", "Recognition not completed");
                ses.addProperty("documentDataString", Store.s(rec, "documentData"));
                break;
            case "SYNCH_PAYMENT_PRE_AUTHORIZATION":
                boolean done = ses.has("preAuthAmount");
                ses.addProperty("preAuthToBeExecuted", !done);
                // the payment that the card's pre-authorisation is made for
                if (!ses.has("npsPaymentId")) ses.addProperty("npsPaymentId", st.id("NPS"));
                if (!done) return ses.deepCopy();
                break;
            case "START_FEA":
            case "RESEND_FEA_OTP":
                int sent = ses.has("feaOtpSent") ? ses.get("feaOtpSent").getAsInt() : 0;
                if (sent >= 3) throw ApiError.biz("DP_SM.01.000.339", "Too many OTP requests");
                ses.addProperty("feaOtpSent", sent + 1);
                st.sendOtp("fea:" + Store.s(ses, "sessionId"), Store.s(u, "msisdn"), "contract signature");
                JsonArray sig = new JsonArray();
                JsonObject point = new JsonObject();
                point.addProperty("id", "FEA-" + Store.s(ses, "sessionId") + "-1");
                point.addProperty("page", 1);
                point.addProperty("x", 100);
                point.addProperty("y", 700);
                sig.add(point);
                ses.addProperty("feaSignaturePointsDataString", sig.toString());
                ses.add("signatures", sig);
                break;
            case "COMPLETE_FEA":
                try {
                    st.checkOtp("fea:" + Store.s(ses, "sessionId"), r.str("otp"), "DP_SM.01.000.350", "DP_SM.01.000.323");
                } catch (ApiError e) {
                    if (e.code.equals("DP_SM.01.000.323")) ses.addProperty("feaStatusTdc", "LOCKED");
                    throw e;
                }
                ses.addProperty("feaStatusTdc", "SIGNED");
                ses.add("signedSignatures", r.body.has("signatures") ? r.body.get("signatures") : new JsonArray());
                // the signed contract completes the purchase: the pre-authorised top-up is charged and the card issued
            case "CHARGE_PRE_AUTHORIZATION":
                JsonObject c = new JsonObject();
                String cardId = String.valueOf(st.seq.incrementAndGet());
                c.addProperty("cardId", cardId);
                c.addProperty("userId", uid);
                c.add("crsmId", u.get("crsmId"));
                c.addProperty("pan", "5355********" + cardId.substring(cardId.length() - 4));
                c.addProperty("holder", (Store.s(u, "name") + " " + Store.s(u, "surname")).toUpperCase());
                c.addProperty("statusName", "ASSIGNED");
                c.addProperty("cardStatus", "11");
                c.addProperty("balance", "0.00");
                c.addProperty("currency", "EUR");
                c.addProperty("cardPurchaseDate", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
                c.addProperty("expiryDate", java.time.LocalDate.now().plusYears(5).format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM")));
                c.addProperty("activationCode", String.format("%04d", st.rnd.nextInt(10000)));
                c.addProperty("pin", String.format("%05d", st.rnd.nextInt(100000)));
                st.list("prepaidCards").add(c);
                // the first top-up less the card's cost (the app's amount screen shows the balance so)
                st.move(c, new BigDecimal(Store.s(ses, "preAuthAmount")).subtract(st.cfg("onboarding").get("cardCost").getAsBigDecimal()),
                        false, "CREDIT_CARD_TOPUP", Store.s(ses, "preAuthSelectedCardPAN"), "Prima ricarica");
                st.send(Store.s(u, "email"), "your card " + Store.s(c, "pan") + " is on its way; activation code " + Store.s(c, "activationCode"));
                ses.addProperty("cardId", cardId);
                break;
            default:
                break;
        }
        return next(ses, action);
    }

    static JsonObject next(JsonObject ses, String action) {
        String after = NEXT.get(action);
        // the first top-up and the recognition come in either order: once both are done, the identity's procedure
        if (after.equals("SYNCH_PAYMENT_PRE_AUTHORIZATION") && ses.has("preAuthAmount")) after = "CREATE_B5_PROCEDURE";
        if (after.equals("CREATE_B5_PROCEDURE") && !ses.has("documentDataString")) after = "NOTIFY_REMOTE_RECOGNITION_COMPLETED";
        JsonArray n = new JsonArray();
        if (!after.isEmpty()) n.add(after);
        ses.add("nextActions", n);
        ses.addProperty("result", true);
        return ses.deepCopy();
    }

    /**
     * Card pre-authorisation for the first top-up: {sessionId, paymentInstrument: {npsPaymentId}, amount, card: {pan, expiry,
     * cvv ...}} (or pan, expiry, cvv at the top; PAN checked with Luhn), or a saved card: {crsmId, recharge: {npsPaymentId},
     * value, paymentDetails: {method: payInstrId, secureCode}}. The issuer approves it: the answer's link is its
     * 3-D Secure page, which hands back to the app.
     */
    static Object preauth(Store st, Req r) {
        JsonObject ses = session(st, r.uid());
        if (ses == null) throw ApiError.biz("DP_SM.01.000.357", "No onboarding in progress");
        JsonObject instr = r.body.has("paymentInstrument") ? r.obj("paymentInstrument") : r.body.has("recharge") ? r.obj("recharge") : null;
        if (instr != null && !java.util.Objects.equals(Store.s(instr, "npsPaymentId"), Store.s(ses, "npsPaymentId")))
            throw ApiError.biz("DP_SM.01.000.358", "Unknown payment");
        BigDecimal amount = r.body.has("amount") ? r.money("amount") : r.money("value");
        String masked;
        if (r.body.has("paymentDetails")) {
            // a saved card of the user (paymentDetails: {method: its payInstrId, secureCode})
            JsonObject pd = r.obj("paymentDetails");
            JsonObject saved = st.find("savedCards", x -> Store.is(x, "payInstrId", Store.s(pd, "method")) && Store.is(x, "userId", r.uid()));
            if (saved == null) throw ApiError.notFound("Card " + Store.s(pd, "method"));
            if (Store.s(pd, "secureCode") == null || !Store.s(pd, "secureCode").matches("\\d{3,4}")) throw ApiError.biz("DP_SM.01.000.010", "Invalid CVV");
            masked = Store.s(saved, "maskedIdentifier");
        } else {
            JsonObject card = r.body.has("card") ? r.obj("card") : r.body;
            String pan = Store.s(card, "PAN") != null ? Store.s(card, "PAN") : Store.s(card, "pan");
            if (pan == null) throw ApiError.bad("DP_SM.00.000.001", "Missing pan");
            pan = pan.replace(" ", "");
            if (!pan.matches("\\d+") || !PayApi.luhn(pan)) throw ApiError.biz("DP_SM.01.000.009", "Invalid card number");
            masked = pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4);
        }
        JsonObject lim = st.cfg("onboarding");
        if (amount.compareTo(lim.get("minTopUp").getAsBigDecimal()) < 0 || amount.compareTo(lim.get("maxTopUp").getAsBigDecimal()) > 0)
            throw ApiError.biz("DP_SM.05.400.001", "Top-up amount out of range");
        ses.addProperty("preAuthSelectedCardPAN", masked);
        ses.addProperty("preAuthAmount", Store.amt(amount));
        JsonObject o = new JsonObject();
        o.addProperty("preAuthId", st.id("PA"));
        o.addProperty("status", "AUTHORIZED");
        o.addProperty("link", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/vertical/ixmetor/wrapper/sec/preauth/1.0.0/3ds/" + Store.s(o, "preAuthId"));
        o.addProperty("amount", Store.amt(amount));
        o.add("preAuthSelectedCardPAN", ses.get("preAuthSelectedCardPAN"));
        return o;
    }

    /** The recognition's kinds of document (the app's capture types) as the identity documents name them. */
    static final Map<String, String> KINDS = Map.of("FRONTE_RETRO", "ELECTRONIC_IDENTITY_CARD", "CARTA_ID", "IDENTITY_CARD",
            "PASSAPORTO", "PASSPORT", "PATENTE_CRED", "DRIVING_LICENSE");

    /**
     * upload-documents: the captured sides (JPEG, base64) of the document the user chose. The recognition reads the
     * user's identity document of that kind (the users' "idDocument"): a missing or broken image fails (000.605), a kind
     * the user doesn't hold or a holder other than the user is unreadable (000.601, 000.602), a document that expires
     * within 30 days is refused (000.603), as is a holder under 18 (000.615).
     */
    static Object readDocument(Store st, Req r) {
        JsonObject u = r.user();
        JsonObject rec = st.pending.get("rec:" + r.need("externalId"));
        if (rec == null || !Store.is(rec, "userId", r.uid())) throw ApiError.notFound("Remote recognition " + r.str("externalId"));
        String kind = KINDS.get(r.need("documentType"));
        boolean twoSided = r.str("documentType").equals("FRONTE_RETRO") || r.str("documentType").equals("PATENTE_CRED");
        for (String side : twoSided ? new String[] {"front", "back"} : new String[] {"front"}) {
            byte[] img;
            try {
                img = java.util.Base64.getDecoder().decode(Store.s(r.obj(side), "encodedFileContent") == null ? "" : Store.s(r.obj(side), "encodedFileContent"));
            } catch (IllegalArgumentException e) {
                img = new byte[0];
            }
            if (img.length < 3 || (img[0] & 0xFF) != 0xFF || (img[1] & 0xFF) != 0xD8) throw ApiError.biz("000.605", "The " + side + " image is missing or not a JPEG");
        }
        JsonObject doc = u.has("idDocument") ? u.getAsJsonObject("idDocument") : null;
        if (doc == null || !kind.equals(Store.s(doc, "type").replace("ELECTRONIC_DRIVING", "DRIVING"))) throw ApiError.biz("000.601", "Document not readable");
        if (!Store.s(u, "name").equalsIgnoreCase(r.str("firstName")) || !Store.s(u, "surname").equalsIgnoreCase(r.str("lastName")))
            throw ApiError.biz("000.602", "The holder's name doesn't match");
        java.time.LocalDate today = java.time.LocalDate.now();
        if (java.time.LocalDate.parse(Store.s(doc, "expiryDate")).isBefore(today.plusDays(30))) throw ApiError.biz("000.603", "Document expired or expiring");
        if (r.str("birthDate") != null && java.time.LocalDate.parse(r.str("birthDate").substring(0, 10)).plusYears(18).isAfter(today))
            throw ApiError.biz("000.615", "The holder is under age");
        rec.add("document", doc.deepCopy());
        rec.addProperty("status", "DOCUMENTS_OK");
        JsonObject o = recView(rec);
        JsonObject s = o.getAsJsonObject("recognition");
        s.add("documentType", doc.get("type"));
        s.add("documentNumber", doc.get("number"));
        s.add("documentExpireDate", doc.get("expiryDate"));
        s.add("documentIssueDate", doc.get("issueDate"));
        return o;
    }

    /** update-data confirms the document that was read, upload-selfie stores the selfie; with both the recognition is COMPLETED. */
    static Object recognition(Store st, Req r, String part) {
        JsonObject ses = session(st, r.uid());
        String id = r.str("sessionId") != null && st.pending.containsKey("rec:" + r.str("sessionId")) ? r.str("sessionId")
                : ses == null ? null : Store.s(ses, "remoteRecognitionSessionId");
        JsonObject rec = id == null ? null : st.pending.get("rec:" + id);
        if (rec == null) throw ApiError.biz("000.404", "No remote recognition session");
        if (r.body.size() == 0) throw ApiError.bad("DP_SM.00.000.001", "Empty " + part);
        if (part.equals("documents")) {
            if (!rec.has("document")) throw ApiError.biz("000.400", "No document read yet");
            rec.addProperty("documentData", documentData(rec.getAsJsonObject("document")).toString());
        }
        else rec.addProperty("selfie", true);
        rec.addProperty("status", rec.has("documentData") && rec.has("selfie") ? "COMPLETED" : part.equals("documents") ? "DATA_OK" : "SELFIE_OK");
        return recView(rec);
    }

    /** The confirmed document as the onboarding keeps it: kind (CI, PA, PT) and format (CIE, CIC, PAE, PAC), number and dates. */
    static JsonObject documentData(JsonObject doc) {
        String t = Store.s(doc, "type");
        JsonObject d = new JsonObject();
        d.addProperty("type", t.equals("PASSPORT") ? "PT" : t.contains("DRIVING") ? "PA" : "CI");
        Map<String, String> format = Map.of("ELECTRONIC_IDENTITY_CARD", "CIE", "IDENTITY_CARD", "CIC", "DRIVING_LICENSE", "PAC", "ELECTRONIC_DRIVING_LICENSE", "PAE");
        if (format.containsKey(t)) d.addProperty("subType", format.get(t));
        d.add("number", doc.get("number"));
        d.add("releaseDate", doc.get("issueDate"));
        d.add("expiryDate", doc.get("expiryDate"));
        return d;
    }

    static JsonObject recView(JsonObject rec) {
        JsonObject s = new JsonObject();
        s.add("status", rec.get("status"));
        JsonObject o = new JsonObject();
        o.add("recognition", s);
        return o;
    }
}
