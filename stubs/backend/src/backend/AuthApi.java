// Stand-in for the app's own backend, which can't be had here: tokens and login, device
// certification, registration with OTP, OTP challenges (SCA step-up), inactivity unlock, user data,
// notification settings and the device key exchange.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPublicKey;
import java.util.Base64;
import java.util.Locale;

final class AuthApi {
    private AuthApi() {}

    static void register(BackendServer s) {
        Store st = s.store;
        // Login: same handler as the partner SDK's /platform/enabler/iam/token/generate/1.0.0.
        s.on("POST", "/platform/enabler/iam/token/1.0.0", r -> token(st, r));
        s.on("POST", "/platform/enabler/iam/token/generate/1.0.0", r -> token(st, r));
        s.on("POST", "/vertical/*/sm/device/certify/1.0.0", r -> certify(st, r));
        s.on("POST", "/vertical/*/sm/device/certify/otp/1.0.0", r -> resendCertify(st, r));
        s.on("POST", "/vertical/*/sm/antifraud/evaluate/1.0.0", r -> antifraud(st, r));
        s.on("GET", "/vertical/*/sm/checkuser/1.0.0", r -> checkUser(st, r));
        s.on("POST", "/vertical/*/sm/registrations/v2/1.0.0", r -> registration(st, r));
        s.on("POST", "/vertical/*/sm/challenge/v2/1.0.0", r -> challenge(st, r));
        s.on("POST", "/vertical/*/sm/user/inactivity/unlock/1.0.0", r -> {
            JsonObject u = r.user();
            st.sca(r, u);
            u.addProperty("status", "ACTIVE");
            return true;
        });
        s.on("PUT", "/vertical/*/sm/users/password/1.0.0", r -> { // change password: the current one must match, the new one differ and follow the rules
            JsonObject u = r.user();
            if (!Store.is(u, "password", r.str("oldPassword"))) throw ApiError.bad("AM.01.000.011", "Wrong current password");
            String pw = r.str("newPassword");
            if (pw == null || pw.equals(r.str("oldPassword"))) throw ApiError.bad("DP_SM.05.700.001", "The new password must differ from the current one");
            if (!pw.matches("(?=.*[A-Z])(?=.*[0-9]).{8,}")) throw ApiError.bad("DP_SM.01.000.007", "La nuova password non rispetta le regole");
            u.addProperty("password", pw);
            return true;
        });
        s.on("POST", "/vertical/*/sm/users/digitalAccount/1.0.0", r -> { // first access: the steps of a login's ERR20/ERR21 session
            JsonObject p = st.pending.get(r.str("sessionId"));
            if (p == null || !p.has("firstAccess")) throw ApiError.biz("DP_SM.00.000.311", "Unknown first access session");
            String step = r.str("action") != null ? r.str("action") : r.str("procedure");
            if (!"SET_MAIL_ADDRESS".equals(step)) return firstAccessStep(st, r, p, step);
            String email = r.str("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.bad("DP_SM.00.000.001", "Not an e-mail address");
            if (byLogin(st, email) != null) throw ApiError.biz("DP_SM.01.000.002", "Already used by an account");
            st.users.get(p.get("userId").getAsLong()).addProperty("email", email);
            st.pending.remove(r.str("sessionId"));
            return true;
        });
        s.on("POST", "/vertical/*/sm/users/email/verify/1.0.0", r -> { // the address to verify, with a login's ERR05 token
            JsonObject p = st.pending.get(r.str("token"));
            if (p == null || !p.has("mailVerification")) throw ApiError.bad("DP_SM.01.000.009", "Unknown or expired token");
            String email = r.str("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw ApiError.bad("DP_SM.00.000.001", "Not an e-mail address");
            JsonObject u = st.users.get(p.get("userId").getAsLong()), other = byLogin(st, email);
            if (other != null && other != u) throw ApiError.biz("DP_SM.01.000.002", "Already used by an account");
            u.addProperty("email", email);
            // the mail's link (the user opens it in a browser) confirms the address, and the account
            String code = st.id("MV");
            JsonObject c = new JsonObject();
            c.add("userId", p.get("userId"));
            st.pending.put("mv:" + code, c);
            st.send(email, "confirm your e-mail address to complete the registration: " + s.baseUrl() + "vertical/acme/sm/users/email/confirm/1.0.0?code=" + code);
            return true;
        });
        s.on("GET", "/vertical/*/sm/users/email/confirm/1.0.0", r -> {
            JsonObject c = st.pending.remove("mv:" + r.need("code"));
            if (c == null) throw ApiError.bad("DP_SM.01.000.009", "Unknown or expired link");
            st.users.get(c.get("userId").getAsLong()).addProperty("status", "ACTIVE");
            return "CONFIRMED";
        });
        s.on("POST", "/vertical/*/sm/users/password/recover/1.0.0", r -> { // a forgotten password: the user's e-mail gets the app's link with a reset token
            JsonObject u = byLogin(st, cleanUsername(r.need("username")));
            if (u != null && !Store.is(u, "status", "BLOCKED_BY_ADMIN")) { // an unknown username is answered alike, and mailed nothing
                // the app tells the user to read the mail: a user with no e-mail (a shop card's, before its first access) has none to read
                if (Store.s(u, "email") == null) throw ApiError.biz("DP_SM.01.000.348", "No e-mail address to send the link to");
                String t = java.util.UUID.randomUUID().toString();
                JsonObject p = new JsonObject();
                p.addProperty("userId", u.get("userId").getAsLong());
                st.pending.put(t, p);
                st.send(Store.s(u, "email"), "choose your new password at this link: exampleapp://reset/?token=" + t);
            }
            return true;
        });
        s.on("POST", "/vertical/*/sm/users/password/reset/1.0.0", r -> { // a new password with a reset token (a login's or a recovery link's)
            JsonObject p = st.pending.get(r.str("token"));
            if (p == null || !p.has("userId")) throw ApiError.bad("DP_SM.01.000.009", "Il link per la nuova password non è valido o è scaduto");
            String pw = r.str("newPassword");
            if (pw == null || !pw.matches("(?=.*[A-Z])(?=.*[0-9]).{8,}")) throw ApiError.bad("DP_SM.01.000.007", "La nuova password non rispetta le regole");
            JsonObject u = st.users.get(p.get("userId").getAsLong());
            u.addProperty("password", pw);
            u.addProperty("status", "ACTIVE");
            st.pending.remove(r.str("token"));
            return true;
        });
        s.on("DELETE", "/vertical/*/sm/users/1.0.0/{}", r -> { // account deletion: the user and every session of the user go
            JsonObject u = r.userFromPath(0);
            long uid = u.get("userId").getAsLong();
            // the fiscal code typed to confirm it (its "reason") must be the user's; a card holder's account stays
            if (!String.valueOf(r.str("reason")).equalsIgnoreCase(Store.s(u, "fiscalCode"))) throw ApiError.biz("DP_SM.01.000.348", "Fiscal code does not match");
            if (!st.all("prepaidCards", c -> Store.is(c, "userId", String.valueOf(uid)) && !Store.is(c, "statusName", "ASSIGNED")).isEmpty()) throw ApiError.biz("DP_SM.01.000.348", "The user holds a card");
            st.users.remove(uid);
            st.tokens.values().removeIf(t -> t.userId != null && t.userId == uid);
            return true;
        });
        // Logout: the caller's token and its refresh token end (an unknown or ended token is already logged out).
        s.on("POST", "/platform/enabler/iam/token/revoke/1.0.0", r -> {
            Store.Session ses = r.session();
            if (ses != null) st.tokens.values().removeIf(t -> t == ses);
            return true;
        });
        s.on("GET", "/vertical/*/sm/users/1.0.0/{}", r -> { // the full profile: personal data and accepted terms
            JsonObject u = r.userFromPath(0), p = new JsonObject();
            for (String k : u.keySet())
                if (!k.matches("password|status|pin|activationCode|failedLogins")) p.add(k.equals("sex") ? "gender" : k, u.get(k));
            p.addProperty("profileType", Store.s(u, "userType"));
            // the card purchase: a card received and still to activate, or an onboarding in progress (a step still to take)
            String uid = u.get("userId").getAsString();
            JsonObject obd = OnboardingApi.session(st, u.get("userId").getAsLong());
            if (!st.all("prepaidCards", c -> Store.is(c, "userId", uid) && Store.is(c, "statusName", "ASSIGNED")).isEmpty()) p.addProperty("onboardingStatus", "CARD_AVAILABLE");
            else if (obd != null && !obd.getAsJsonArray("nextActions").isEmpty()) p.addProperty("onboardingStatus", "ONGOING");
            return p;
        });
        s.on("*", "/vertical/*/sm/users/1.0.0/{}", r -> {
            JsonObject u = r.user();
            for (String k : r.body.keySet()) // personal data only, never credentials or state
                if (k.matches("(home|domicile|birth).*|sex|termsAndConditions|enabledNotification")) u.add(k, r.body.get(k));
            if (r.body.has("termsAndConditions")) u.addProperty("gdprCompleted", true); // the consents are given
            return true;
        });
        s.on("POST", "/vertical/*/sm/users/credentials/1.0.0", r -> credentials(st, r)); // phone or e-mail change
        s.on("*", "/vertical/*/sm/user/notification/config/1.0.0", r -> notificationConfig(st, r));
        s.on("POST", "/vertical/*/keymngr/device/key/build/1.0.0", r -> keyBuild(st, r));
        s.on("POST", "/vertical/*/keymngr/device/key/generate/1.0.0", r -> keyGenerate(st, r));
    }

    static String cleanUsername(String u) {
        if (u == null) return null;
        if (u.startsWith("SP/")) u = u.substring(3);
        return u.endsWith("@cpaas.dcpp") ? u.substring(0, u.length() - 11) : u;
    }

    /**
     * A step of the first access of a card bought at a shop (session of a login answered ERR20): the card's
     * id, the SMS code to the phone, the new password, the e-mail code; each answer names the next step.
     */
    static Object firstAccessStep(Store st, Req r, JsonObject p, String step) {
        String sid = r.str("sessionId");
        JsonObject u = st.users.get(p.get("userId").getAsLong());
        String next;
        switch (step == null ? "" : step) {
            case "CHECK_CARD_ID":
                JsonObject c = st.find("prepaidCards", x -> Store.is(x, "cardId", r.need("cardId")) && !x.has("userId")
                        && Store.is(x, "fiscalCode", Store.s(u, "fiscalCode")));
                if (c == null) throw ApiError.biz("DP_SM.01.000.312", "No shop card with this id for the user");
                p.addProperty("card", Store.s(c, "cardId"));
                next = "SEND_MSISDN_VERIFICATION_OTP";
                break;
            case "SEND_MSISDN_VERIFICATION_OTP":
                need(p, "card");
                if (st.users.values().stream().anyMatch(o -> o != u && Store.is(o, "msisdn", Store.s(u, "msisdn")) && Store.is(o, "status", "ACTIVE")))
                    throw ApiError.biz("DP_SM.01.000.314", "The phone number already has an account");
                st.sendOtp("fa-phone:" + sid, Store.s(u, "msisdn"), "first access");
                next = "VERIFY_MSISDN_VERIFICATION_OTP";
                break;
            case "VERIFY_MSISDN_VERIFICATION_OTP":
                need(p, "card");
                st.checkOtp("fa-phone:" + sid, r.str("otp"));
                p.addProperty("phone", true);
                next = "SET_PASSWORD";
                break;
            case "SET_PASSWORD":
                need(p, "phone");
                String pw = r.str("password");
                if (pw == null || !pw.matches("(?=.*[A-Z])(?=.*[0-9]).{8,}")) throw ApiError.bad("DP_SM.01.000.007", "The password does not follow the rules");
                u.addProperty("password", pw);
                p.addProperty("password", true);
                next = "INSERT_MAIL_ADDRESS";
                break;
            case "INITIATE_SET_MAIL_ADDRESS": // the e-mail given at the shop is confirmed with a code; none: the user types one
                need(p, "password");
                next = u.has("email") ? "SEND_MAIL_ADDRESS_VERIFICATION_OTP" : "SET_MAIL_ADDRESS";
                break;
            case "SEND_MAIL_ADDRESS_VERIFICATION_OTP":
                need(p, "password");
                st.sendOtp("fa-mail:" + sid, Store.s(u, "email"), "e-mail confirmation");
                next = "VERIFY_MAIL_ADDRESS_VERIFICATION_OTP";
                break;
            case "VERIFY_MAIL_ADDRESS_VERIFICATION_OTP":
                need(p, "password");
                st.checkOtp("fa-mail:" + sid, r.str("otp"));
                p.addProperty("mail", true);
                next = "CONFIRM_MAIL_ADDRESS";
                break;
            case "CONFIRM_MAIL_ADDRESS": // the first access is over: the shop card is the user's, the account active
                need(p, "mail");
                JsonObject card = st.find("prepaidCards", x -> Store.is(x, "cardId", Store.s(p, "card")));
                card.add("userId", u.get("userId"));
                card.addProperty("crsmId", Store.s(u, "crsmId"));
                u.addProperty("status", "ACTIVE");
                st.pending.remove(sid);
                next = null;
                break;
            default:
                throw ApiError.bad("DP_SM.00.000.001", "Unknown step " + step);
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.addProperty("sessionId", sid);
        o.addProperty("msisdn", Store.s(u, "msisdn"));
        if (next != null) o.addProperty("nextAction", next);
        return o;
    }

    private static void need(JsonObject p, String done) {
        if (!p.has(done)) throw ApiError.biz("DP_SM.00.000.311", "First access step out of order");
    }

    static JsonObject byLogin(Store st, String login) {
        for (JsonObject u : st.users.values())
            for (String k : new String[] {"username", "email", "fiscalCode", "msisdn"})
                if (login != null && login.equalsIgnoreCase(Store.s(u, k))) return u;
        // else a phone number typed in national form
        for (JsonObject u : st.users.values())
            if (login != null && national(login).equals(national(Store.s(u, "msisdn")))) return u;
        return null;
    }

    /** A phone number without its Italian prefix (+39 or 0039), as typed in national form. */
    static String national(String number) {
        return number == null ? null : number.replaceFirst("^(\\+|00)39", "");
    }

    static BackendServer.Raw oauthError(int status, String error, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", desc);
        return new BackendServer.Raw(status, o);
    }

    /**
     * Token endpoint (TokenResponse shape: access_token, token_type, expires_in, refresh_token,
     * id_token, scope). grant_type client_credentials gives an application token; password (or a
     * Basic header that is not an app client) logs a user in; refresh_token renews; a JSON body
     * with authCode (+ username) trades an SCA OTP for a user token.
     */
    static Object token(Store st, Req r) {
        String[] basic = r.basic();
        JsonObject client = basic == null ? null : st.find("clients", c -> Store.is(c, "id", basic[0]));
        if (client != null && !Store.is(client, "secret", basic[1])) return oauthError(401, "invalid_client", "Bad client credentials");
        String grant = r.str("grant_type");
        if ("refresh_token".equals(grant)) {
            Store.Session old = st.tokens.remove("refresh:" + r.str("refresh_token"));
            if (old == null || old.expires < System.currentTimeMillis()) return oauthError(400, "invalid_grant", "Refresh token expired");
            return tokenReply(st, old.userId == null ? null : st.users.get(old.userId));
        }
        String login = cleanUsername(r.str("username")), pass = r.str("password");
        if (login == null && basic != null && client == null) {
            login = basic[0];
            pass = basic[1];
        }
        if (login == null) return tokenReply(st, null);
        JsonObject u = byLogin(st, login);
        if (r.str("authCode") != null) {
            if (u == null) throw new ApiError(400, "ERR01", "AUTH_SM.01.000.002", "Unknown user");
            st.sca(r, u);
            return tokenReply(st, u);
        }
        if (u == null) throw new ApiError(400, "ERR01", "AUTH_SM.01.000.002", "Wrong username or password");
        if (Store.is(u, "status", "BLOCKED")) throw new ApiError(400, "ERR02", "ERR02", "Account blocked");
        if (Store.is(u, "status", "BLOCKED_BY_ADMIN")) throw new ApiError(400, "ERR03", "ERR03", "Account blocked by the administrator");
        if (!Store.is(u, "password", pass)) {
            int n = u.has("failedLogins") ? u.get("failedLogins").getAsInt() + 1 : 1;
            u.addProperty("failedLogins", n);
            if (n >= 5) {
                u.addProperty("status", "BLOCKED");
                throw new ApiError(400, "ERR02", "ERR02", "Too many wrong passwords: account blocked");
            }
            throw new ApiError(400, "ERR01", "AUTH_SM.01.000.002", "Wrong username or password");
        }
        u.addProperty("failedLogins", 0);
        if (Store.is(u, "status", "PENDING")) { // the e-mail to verify first, with this token
            String t = st.id("MAIL");
            JsonObject p = new JsonObject();
            p.addProperty("userId", u.get("userId").getAsString());
            p.addProperty("mailVerification", true);
            st.pending.put(t, p);
            throw new ApiError(400, "ERR05", "ERR05", "Registration not confirmed").with("token", t);
        }
        String dev = deviceId(r);
        String uid = u.get("userId").getAsString();
        if (dev != null && st.find("devices", d -> Store.is(d, "deviceId", dev) && Store.is(d, "userId", uid) && Store.is(d, "certified", true)) == null) {
            String t = st.id("CERT");
            JsonObject p = new JsonObject();
            p.addProperty("userId", uid);
            p.addProperty("deviceId", dev);
            st.pending.put(t, p);
            st.sendOtp("certify:" + t, Store.s(u, "msisdn"), "device certification");
            throw new ApiError(400, "ERR08", "ERR08", "Device not certified").with("token", t)
                    .with("antiFraudSessionId", st.id("AFS")).with("fiscalCode", Store.s(u, "fiscalCode"));
        }
        if (Store.is(u, "status", "TEMPORARY_BLOCK")) throw new ApiError(400, "ERR22", "ERR22", "Access temporarily blocked");
        if (Store.is(u, "status", "FIRST_ACCESS")) { // a card bought at a shop: the first access starts with its id, in this session
            String t = st.id("FA");
            JsonObject p = new JsonObject();
            p.addProperty("userId", uid);
            p.addProperty("firstAccess", true);
            st.pending.put(t, p);
            throw new ApiError(400, "ERR20", "ERR20", "First access: the card bought at a shop").with("token", t);
        }
        if (!u.has("email")) { // first access: the e-mail first, with this session
            String t = st.id("FA");
            JsonObject p = new JsonObject();
            p.addProperty("userId", uid);
            p.addProperty("firstAccess", true);
            st.pending.put(t, p);
            throw new ApiError(400, "ERR21", "ERR21", "First access: set the e-mail address").with("token", t);
        }
        if (Store.is(u, "status", "SLEEPING")) { // long unused: a new password first, with this token
            String t = st.id("RST");
            JsonObject p = new JsonObject();
            p.addProperty("userId", uid);
            st.pending.put(t, p);
            throw new ApiError(400, "ERR04", "ERR04", "Account inactive: set a new password").with("token", t);
        }
        return tokenReply(st, u);
    }

    static String deviceId(Req r) {
        for (String h : new String[] {"x-device-id", "device-id", "deviceId"}) if (r.header(h) != null) return r.header(h);
        return null;
    }

    static BackendServer.Raw tokenReply(Store st, JsonObject u) {
        Long uid = u == null ? null : u.get("userId").getAsLong();
        String t = st.issueToken(uid);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 3600);
        o.addProperty("scope", u == null ? "default" : "openid");
        o.addProperty("refresh_token", st.tokens.get(t).refresh);
        if (u != null) {
            JsonObject c = new JsonObject(); // claims read by UserProfileParser / UserInfo
            String w = "http://wso2.org/oidc/claim/";
            c.addProperty("sub", Store.s(u, "fiscalCode"));
            c.addProperty(w + "otherIpPhone", uid);
            c.addProperty(w + "personalTitle", Store.s(u, "ivrCode"));
            c.addProperty(w + "givenname", Store.s(u, "name"));
            c.addProperty(w + "lastname", Store.s(u, "surname"));
            c.addProperty(w + "emailaddress", Store.s(u, "email"));
            c.addProperty(w + "mobile", Store.s(u, "msisdn"));
            c.addProperty(w + "memberOf", "SP_" + Store.s(u, "userType"));
            c.addProperty(w + "displayNamePrintable", "Y");
            c.addProperty("userType", Store.s(u, "userType"));
            c.addProperty("gdprCompleted", u.has("gdprCompleted") && u.get("gdprCompleted").getAsBoolean());
            c.addProperty("hasNCP", st.firstPrepaid(u.get("userId").getAsLong()) != null);
            c.add("cardsLimit", st.cfg("config").get("cardsLimit")); // how many payment cards the user may have
            for (String k : new String[] {"homeCountry", "homeProvince", "homeCity", "homeZipCode", "homeAddress"}) // the residence
                if (u.has(k)) c.add(w + k, u.get(k));
            c.addProperty("exp", System.currentTimeMillis() / 1000 + 3600);
            Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
            String jwt = b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b.encodeToString(c.toString().getBytes(StandardCharsets.UTF_8)) + ".";
            o.addProperty("id_token", jwt);
            o.addProperty("jwtToken", jwt);
        }
        return new BackendServer.Raw(200, o);
    }

    /** Certifies the device of a login that got ERR08: {token, otp} with the SMS code. */
    static Object certify(Store st, Req r) {
        String t = r.need("token");
        JsonObject p = st.pending.get(t);
        if (p == null) throw ApiError.biz("DP_SM.00.000.312", "Certification expired");
        String otp = r.str("otp") != null ? r.str("otp") : r.str("authCode");
        try {
            st.checkOtp("certify:" + t, otp, "DP_SM.01.000.009", "DP_SM.04.000.015");
        } catch (ApiError e) {
            if (!"DP_SM.01.000.009".equals(e.code)) st.pending.remove(t); // expired or blocked: a new login starts over
            throw e;
        }
        st.pending.remove(t);
        JsonObject d = new JsonObject();
        d.add("deviceId", p.get("deviceId"));
        d.add("userId", p.get("userId"));
        d.addProperty("certified", true);
        d.addProperty("encryptedKey", r.str("encryptedKey"));
        st.list("devices").add(d);
        return "CERTIFIED";
    }

    /** A new SMS code for a pending certification {token}. */
    static Object resendCertify(Store st, Req r) {
        JsonObject p = st.pending.get(r.need("token"));
        if (p == null) throw ApiError.biz("DP_SM.00.000.312", "Certification expired");
        JsonObject u = st.users.get(p.get("userId").getAsLong());
        st.sendOtp("certify:" + r.str("token"), Store.s(u, "msisdn"), "device certification");
        return "SENT";
    }

    /** The anti-fraud evaluation of an operation {sessionId, operation, deviceId}: recorded; refused for a device on the seed's antifraud.blockedDevices. */
    static Object antifraud(Store st, Req r) {
        JsonObject e = new JsonObject();
        e.addProperty("sessionId", r.need("sessionId"));
        e.addProperty("operation", r.need("operation"));
        e.addProperty("deviceId", r.str("deviceId"));
        st.list("antifraudEvaluations").add(e);
        JsonObject o = new JsonObject();
        JsonObject af = st.cfg("antifraud");
        o.addProperty("result", r.str("deviceId") == null || !af.has("blockedDevices") || !af.get("blockedDevices").toString().contains("\"" + r.str("deviceId") + "\""));
        o.addProperty("antiFraudTransactionId", st.id("AF"));
        return o;
    }

    static Object checkUser(Store st, Req r) {
        String attr = r.need("attribute"), value = r.need("value");
        JsonObject u = null;
        // The app names the attribute in capitals (EMAIL, MSISDN, FISCALCODE): the user's field of that name, any case,
        // a phone number in national form as byLogin finds it.
        for (JsonObject x : st.users.values())
            for (String k : x.keySet()) if (k.equalsIgnoreCase(attr) && national(value).equalsIgnoreCase(national(Store.s(x, k)))) u = x;
        JsonObject o = new JsonObject();
        o.addProperty("attribute", attr);
        if (u == null) throw ApiError.biz("DP_SM.02.000.001", "User not found");
        o.addProperty("verified", true);
        return o;
    }

    /** Creates a PENDING user; it is confirmed by the OTP sent through /sm/challenge/v2. */
    static Object registration(Store st, Req r) {
        JsonObject in = r.obj("user");
        String email = Store.s(in, "email"), pw = Store.s(in, "password");
        if (email == null || Store.s(in, "msisdn") == null || pw == null) throw ApiError.biz("DP_SM.00.000.001", "email, msisdn and password are required");
        if (byLogin(st, email) != null || byLogin(st, Store.s(in, "msisdn")) != null) throw ApiError.biz("DP_SM.03.100.004", "User already registered");
        if (pw.length() < 8 || !pw.matches(".*\\d.*") || !pw.matches(".*[A-Za-z].*")) throw ApiError.biz("DP_SM.01.000.033", "Password too weak");
        long id = st.users.keySet().stream().mapToLong(Long::longValue).max().orElse(1000) + 1;
        JsonObject u = in.deepCopy();
        u.addProperty("userId", id);
        u.addProperty("username", email);
        u.addProperty("userType", "FULL".equals(r.str("profileType")) ? "FULL" : "LIGHT");
        u.addProperty("gdprCompleted", true);
        u.addProperty("status", "PENDING");
        u.addProperty("crsmId", "CRSM" + id);
        u.addProperty("registrationId", "REG" + id);
        st.users.put(id, u);
        st.list("users").add(u);
        st.sendOtp("reg:REG" + id, Store.s(u, "msisdn"), "registration");
        JsonObject o = new JsonObject();
        o.addProperty("registrationId", "REG" + id);
        o.addProperty("userId", id);
        return o;
    }

    /**
     * OTP challenge. With registrationId: sends (or, with "otp", checks) the registration code and
     * confirms the user. Without it, for a logged-in user: the SCA step-up code that later goes in
     * authCode (card status, PIN reminder, transfers, unlock, notification settings).
     */
    static Object challenge(Store st, Req r) {
        String reg = r.str("registrationId"), otp = r.str("otp");
        if (reg != null) {
            JsonObject u = st.users.values().stream().filter(x -> Store.is(x, "registrationId", reg)).findFirst()
                    .orElseThrow(() -> ApiError.notFound("Registration " + reg));
            // The SMS code confirms the phone and sends the e-mail code; the e-mail code (channel MAIL) confirms the user.
            boolean mail = "EMAIL".equalsIgnoreCase(r.str("channelOtp")) || "MAIL".equalsIgnoreCase(r.str("channelOtp"));
            String key = (mail ? "regmail:" : "reg:") + reg;
            if (otp == null) {
                st.sendOtp(key, mail ? Store.s(u, "email") : Store.s(u, "msisdn"), "registration");
                return true;
            }
            st.checkOtp(key, otp);
            if (!mail) {
                u.addProperty("msisdnVerified", true);
                st.sendOtp("regmail:" + reg, Store.s(u, "email"), "registration e-mail");
                return true;
            }
            u.addProperty("status", "ACTIVE");
            JsonObject o = new JsonObject();
            o.addProperty("token", st.issueToken(u.get("userId").getAsLong()));
            return o;
        }
        // a third party's request (psd2TxId): the SMS code of the user that it is for
        String tx = r.str("psd2TxId");
        JsonObject u = tx == null ? r.user() : st.users.get(Psd2Api.request(st, r, tx).get("userId").getAsLong());
        String key = "sca:" + u.get("userId").getAsString();
        if (otp != null) {
            st.checkOtp(key, otp);
            return true;
        }
        String op = r.str("operation") == null ? "operation" : r.str("operation");
        st.sendOtp(key, Store.s(u, "msisdn"), op.toLowerCase(Locale.ROOT) + " authorisation");
        return true;
    }

    /**
     * A change of phone number or e-mail, one step an "action": the new value (SET_NEW_MSISDN /
     * SET_NEW_EMAIL, refused when another user has it), its code sent to it (SEND_OTP), the code
     * (VERIFY_OTP), then the change (UPDATE_USERNAME; AUTHORIZED_UPDATE_USERNAME with the SCA code when the account has
     * strong authentication enrolled); each answer names the next step and the change's session.
     */
    static Object credentials(Store st, Req r) {
        JsonObject u = r.user(), o = new JsonObject();
        String action = String.valueOf(r.str("action")), sid = r.str("sessionId");
        o.addProperty("result", true);
        if (action.startsWith("SET_NEW_")) {
            String field = action.equals("SET_NEW_MSISDN") ? "msisdn" : "email", value = r.str(field);
            if (value == null || value.trim().isEmpty()) throw ApiError.bad("DP_SM.00.000.001", "Missing " + field);
            if (byLogin(st, value.trim()) != null) throw ApiError.biz("DP_SM.01.000.002", "Already used by an account");
            JsonObject p = new JsonObject();
            p.add("userId", u.get("userId"));
            p.addProperty("field", field);
            p.addProperty("value", value.trim());
            sid = "change-" + java.util.UUID.randomUUID();
            st.pending.put(sid, p);
            o.addProperty("nextAction", "SEND_OTP");
            o.addProperty("sessionId", sid);
            return o;
        }
        JsonObject p = sid == null ? null : st.pending.get(sid);
        if (p == null || !p.has("field") || !p.get("userId").equals(u.get("userId"))) throw ApiError.biz("DP_SM.00.000.311", "Unknown change session");
        switch (action) {
            case "SEND_OTP":
                st.sendOtp("change:" + sid, Store.s(p, "value"), "contact change");
                o.addProperty("nextAction", "VERIFY_OTP");
                break;
            case "VERIFY_OTP":
                st.checkOtp("change:" + sid, r.str("otp"));
                p.addProperty("verified", true);
                o.addProperty("nextAction", "UPDATE_USERNAME");
                break;
            case "UPDATE_USERNAME":
            case "AUTHORIZED_UPDATE_USERNAME":
                if (!p.has("verified")) throw ApiError.biz("DP_SM.00.000.311", "The code was not confirmed");
                // an account with strong authentication enrolled authorises the change with it (the SCA code)
                if (Store.is(u, "scaEnrolled", true)) {
                    if (action.equals("UPDATE_USERNAME")) {
                        o.addProperty("nextAction", "AUTHORIZED_UPDATE_USERNAME");
                        break;
                    }
                    st.sca(r, u);
                }
                if (Store.is(p, "field", "email") && Store.is(u, "username", Store.s(u, "email"))) u.addProperty("username", Store.s(p, "value")); // the e-mail is the login
                u.addProperty(Store.s(p, "field"), Store.s(p, "value"));
                st.pending.remove(sid);
                break;
            default:
                throw ApiError.bad("DP_SM.00.000.001", "Unknown action " + action);
        }
        o.addProperty("sessionId", sid);
        return o;
    }

    /** NotificationConfigResponse on GET; StoreNotificationConfigRequest (with SCA) on POST/PUT. */
    static Object notificationConfig(Store st, Req r) {
        JsonObject u = r.user();
        String topic = r.str("topic") == null ? "ALL_NOTIFICATIONS" : r.str("topic");
        if (!r.method.equals("GET")) {
            st.sca(r, u);
            JsonObject c = r.obj("notificationConfig");
            JsonObject n = new JsonObject(), v = new JsonObject();
            n.addProperty("topic", topic);
            v.addProperty("NOTIFICATION_SMS", c.has("NOTIFICATION_SMS") && c.get("NOTIFICATION_SMS").getAsBoolean());
            v.addProperty("NOTIFICATION_PUSH", c.has("NOTIFICATION_PUSH") && c.get("NOTIFICATION_PUSH").getAsBoolean());
            n.add("notificationConfigValue", v); // the entry's shape that o/ProfileCardSetupHolder.kt reads
            u.add("notificationConfig", n);
        }
        JsonObject o = new JsonObject();
        o.addProperty("crmsId", Store.s(u, "crsmId"));
        o.addProperty("msisdn", Store.s(u, "msisdn"));
        JsonArray a = new JsonArray();
        if (u.has("notificationConfig")) a.add(u.get("notificationConfig"));
        else { // every channel off until the user sets them
            JsonObject n = new JsonObject(), v = new JsonObject();
            n.addProperty("topic", topic);
            v.addProperty("NOTIFICATION_SMS", false);
            v.addProperty("NOTIFICATION_PUSH", false);
            n.add("notificationConfigValue", v);
            a.add(n);
        }
        o.add("notificationConfigs", a);
        return o;
    }

    // Device key exchange, two J-PAKE rounds in a DSA group (the app's own group and proof hash
    // classes are missing, so this uses the JDK's 2048-bit DSA parameters and SHA-256 proofs).
    static DSAParams group;

    static synchronized DSAParams group() throws Exception {
        if (group == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("DSA");
            g.initialize(2048);
            group = ((DSAPublicKey) g.generateKeyPair().getPublic()).getParams();
        }
        return group;
    }

    static BigInteger rand(Store st, BigInteger q) {
        return new BigInteger(q.bitLength() + 64, st.rnd).mod(q.subtract(BigInteger.ONE)).add(BigInteger.ONE);
    }

    /** Schnorr proof of knowledge of x for gx = g^x: {g^v, v - x*h}. */
    static String[] proof(Store st, BigInteger g, BigInteger gx, BigInteger x) throws Exception {
        DSAParams p = group();
        BigInteger v = rand(st, p.getQ()), gv = g.modPow(v, p.getP());
        BigInteger h = new BigInteger(1, MessageDigest.getInstance("SHA-256").digest((g + ":" + gv + ":" + gx + ":server").getBytes(StandardCharsets.UTF_8)));
        return new String[] {gv.toString(), v.subtract(x.multiply(h)).mod(p.getQ()).toString()};
    }

    static BigInteger secret(String token) throws Exception {
        return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(String.valueOf(token).getBytes(StandardCharsets.UTF_8))).mod(group().getQ());
    }

    static Object keyBuild(Store st, Req r) throws Exception {
        DSAParams p = group();
        String t = r.need("token");
        BigInteger x3 = rand(st, p.getQ()), x4 = rand(st, p.getQ());
        BigInteger gx3 = p.getG().modPow(x3, p.getP()), gx4 = p.getG().modPow(x4, p.getP());
        JsonObject k = new JsonObject();
        k.addProperty("gx1", r.need("gx1"));
        k.addProperty("gx2", r.need("gx2"));
        k.addProperty("x4", x4.toString());
        k.addProperty("gx3", gx3.toString());
        k.addProperty("gx4", gx4.toString());
        st.pending.put("key:" + t, k);
        String[] s3 = proof(st, p.getG(), gx3, x3), s4 = proof(st, p.getG(), gx4, x4);
        JsonObject o = new JsonObject();
        o.addProperty("gx3", gx3.toString());
        o.addProperty("gx4", gx4.toString());
        o.addProperty("sigx3First", s3[0]);
        o.addProperty("sigx3Last", s3[1]);
        o.addProperty("sigx4First", s4[0]);
        o.addProperty("sigx4Last", s4[1]);
        return o;
    }

    static Object keyGenerate(Store st, Req r) throws Exception {
        DSAParams p = group();
        String t = r.need("token");
        JsonObject k = st.pending.remove("key:" + t);
        if (k == null) throw ApiError.biz("DP_SM.00.000.311", "Key exchange not started");
        BigInteger P = p.getP(), Q = p.getQ();
        BigInteger gB = new BigInteger(k.get("gx1").getAsString()).multiply(new BigInteger(k.get("gx2").getAsString()))
                .multiply(new BigInteger(k.get("gx3").getAsString())).mod(P);
        BigInteger xs = new BigInteger(k.get("x4").getAsString()).multiply(secret(t)).mod(Q);
        BigInteger b = gB.modPow(xs, P);
        String[] sig = proof(st, gB, b, xs);
        BigInteger a = new BigInteger(r.need("A"));
        BigInteger gx2 = new BigInteger(k.get("gx2").getAsString());
        BigInteger keyMaterial = a.multiply(gx2.modPow(xs, P).modInverse(P)).mod(P).modPow(new BigInteger(k.get("x4").getAsString()), P);
        JsonObject d = new JsonObject();
        d.addProperty("token", t);
        d.addProperty("key", Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(keyMaterial.toByteArray())));
        st.list("deviceKeys").add(d);
        JsonObject o = new JsonObject();
        o.addProperty("B", b.toString());
        o.addProperty("gB", gB.toString());
        o.addProperty("sigx4sFirst", sig[0]);
        o.addProperty("sigx4sLast", sig[1]);
        return o;
    }
}
