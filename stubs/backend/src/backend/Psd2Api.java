// Stand-in for the app's own backend, PSD2 part: the third parties' (TPP) requests that a push
// names, and the user's decision on each. The app reads and decides them with its PSD2 application
// token (a client credentials token, that AuthApi.token issues), which finds a request by its id
// and acts for the user that it is for; a user token finds only that user's own requests.
package backend;

import com.google.gson.JsonObject;
import java.math.BigDecimal;

final class Psd2Api {
    private Psd2Api() {}

    static void register(BackendServer s) {
        Store st = s.store;
        // RetrievePsd2TransactionData: one of the caller's own requests.
        s.on("GET", "/vertical/*/sm/psd2/transaction/1.0.0/{}", r -> { // an undecided request asks for its authorization next
            JsonObject t = request(st, r, r.seg(0)).deepCopy();
            if (Store.is(t, "status", "PENDING")) t.addProperty("nextAction", "AUTHORIZE");
            return t;
        });
        // Psd2TransactionStatusNotifyRequest: an undecided request is authorized with the SCA code, or refused.
        s.on("POST", "/vertical/*/sm/psd2/transaction/1.0.0/notify", r -> {
            JsonObject t = request(st, r, r.need("psd2TransactionId"));
            if (!Store.is(t, "status", "PENDING")) throw ApiError.biz("DP_SM.01.000.357", "The request was already decided");
            boolean authorized = Boolean.parseBoolean(r.str("authorized"));
            JsonObject u = st.users.get(t.get("userId").getAsLong());
            if (authorized) st.sca(r, u);
            // An authorized payment (PISP) is made from the user's card: its balance and movements.
            JsonObject pay = t.getAsJsonObject("transactionData").getAsJsonObject("paymentTransactionData");
            if (authorized && pay != null) {
                JsonObject a = pay.getAsJsonObject("instructedAmount");
                st.move(st.firstPrepaid(u.get("userId").getAsLong()), new BigDecimal(a.get("value").getAsString()), true, "PISP",
                        Store.s(pay, "creditorName"), "Pagamento disposto da " + Store.s(t.getAsJsonObject("transactionData"), "tppName"));
            }
            t.addProperty("status", authorized ? "AUTHORIZED" : "NOT_AUTHORIZED");
            return true;
        });
    }

    static JsonObject request(Store st, Req r, String id) {
        Store.Session s = r.session();
        if (s == null) throw new ApiError(401, "401", "invalid_token", "A valid token is required");
        String uid = s.userId == null ? null : String.valueOf(s.userId);
        JsonObject t = st.find("psd2Requests", x -> Store.is(x, "psd2TxId", id) && (uid == null || Store.is(x, "userId", uid)));
        if (t == null) throw ApiError.notFound("PSD2 request " + id);
        return t;
    }
}
