// Part of the backend replacement (stubs/backend): the bank transfer's antifraud evaluation and its
// receipt; the transfer itself is prepared and executed in CardApi (ctPrepare, ctExecuteAF, whose
// SCA code is the one that /sm/challenge/v2 sends).
package backend;

import com.google.gson.JsonObject;

class TransferApi {
    static void register(BackendServer s) {
        Store st = s.store;
        s.on("POST", "/vertical/*/wrapper/aftx/evaluate/1.0.0", r -> evaluate(st, r));
        s.on("GET", "/vertical/*/wrapper/ncp/ctReceipt/1.0.0/{}", r -> {
            JsonObject t = st.find("bankTransfers", x -> Store.is(x, "txId", r.seg(0)));
            if (t == null) throw ApiError.notFound("Transfer " + r.seg(0));
            st.prepaid(r.user(), Store.s(t, "cardId"));
            return CardApi.bank(t.deepCopy());
        });
    }

    /**
     * AFTX evaluation: a new operation (its beneficiary's IBAN) is refused when that IBAN is on the
     * seed's antifraud list (antifraud.blockedIbans); with "txi" the evaluation of that operation is
     * given again.
     */
    static Object evaluate(Store st, Req r) {
        r.user();
        String id = r.str("txi");
        Boolean passed = id == null ? null : st.evaluations.get(id);
        if (passed == null) {
            JsonObject creditor = r.obj("creditor");
            String iban = Store.s(creditor, "iban");
            JsonObject af = st.cfg("antifraud");
            passed = iban == null || !af.has("blockedIbans") || !af.get("blockedIbans").toString().contains("\"" + iban.replace(" ", "").toUpperCase() + "\"");
            id = st.id("AF");
            st.evaluations.put(id, passed);
        }
        JsonObject o = new JsonObject();
        o.addProperty("timestamp", Store.now());
        o.addProperty("result", passed);
        o.addProperty("passed", passed);
        o.addProperty("unknownStatus", false);
        o.addProperty("antiFraudTransactionId", id);
        return o;
    }
}
