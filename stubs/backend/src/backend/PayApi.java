// Stand-in for the app's own backend, which can't be had here: payments - bill/top-up checkout
// (SELLING V verify, SELLING C confirm, status, cancel, fees), receipts and the payments archive,
// statistics, saved payment cards, PayPal, favourite top-ups, T-Ricarica QR codes, shop receipts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class PayApi {
    private PayApi() {}

    static void register(BackendServer s) {
        Store st = s.store;
        s.on("*", "/vertical/*/wrapper/sec/cards/1.0.0", r -> savedCard(st, r));
        s.on("GET", "/vertical/*/wrapper/paypal/account/1.0.0", r -> {
            JsonObject p = st.find("paypalAccounts", x -> Store.is(x, "userId", r.uid()));
            if (p == null) throw ApiError.biz("DP_SM.01.000.344", "No PayPal account linked");
            return p;
        });
        s.on("POST", "/vertical/*/wrapper/sec/billing/1.0.0/SELLING/V", r -> verify(st, r));
        s.on("POST", "/vertical/*/wrapper/sec/billing/1.0.0/SELLING/C", r -> confirm(st, r));
        s.on("GET", "/vertical/*/wrapper/billing/1.0.0/status/{}", r -> status(st, sale(st, r, r.seg(0))));
        s.on("POST", "/vertical/*/wrapper/billing/1.0.0/cancel/{}", r -> cancel(st, r));
        // the card issuer's 3-D Secure page of a sale that waits on it (a stand-in: "Conferma" authenticates, the card is charged)
        s.on("GET", "/vertical/*/wrapper/billing/1.0.0/3ds/{}", r -> page("<p>Conferma il pagamento con la carta "
            + Store.s(threeDs(st, r), "creditCardNumber") + "</p><a href=\"" + r.seg(0) + "/confirm\">Conferma</a>"));
        s.on("GET", "/vertical/*/wrapper/billing/1.0.0/3ds/{}/confirm", r -> {
            complete(st, threeDs(st, r), null, "CREDIT_CARD");
            return page("<p>Pagamento autorizzato</p>");
        });
        s.on("GET", "/vertical/*/wrapper/billing/1.0.0/verifyFees/{}/{}", r -> {
            // the product's fee, one entry per payment instrument (the app's PaymentMethod names)
            BigDecimal f = fee(st, product(st, r.seg(0)));
            JsonArray fees = new JsonArray();
            for (String tool : new String[] {"CARD", "PAYPAL_ACCOUNT", "BILL", "IXMETOR_CARD", "NCP"}) {
                JsonObject e = new JsonObject();
                e.addProperty("paymToolTypeId", tool);
                e.addProperty("feeAm", f.doubleValue());
                e.addProperty("prodId", Integer.parseInt(r.seg(0).replaceAll("\\D", "0")));
                fees.add(e);
            }
            JsonObject o = new JsonObject();
            o.add("productFeesArray", fees);
            return o;
        });
        s.on("POST", "/vertical/*/wrapper/billing/paypal-callback/1.0.0", r -> {
            JsonObject sale = sale(st, r, r.need("transactionId"));
            if (!Store.is(sale, "status", "PENDING")) throw ApiError.biz("DP_SM.01.000.348", "Payment not waiting for PayPal");
            if (r.str("nonceFromClient") == null && r.str("billingAgreement") == null) throw ApiError.biz("DP_SM.00.000.001", "Missing nonce");
            complete(st, sale, null, "PAYPAL");
            return true;
        });
        // the bill gateway's web checkout, where the payer confirms a shop's sale by its token: paid by the payer's prepaid card
        s.on("POST", "/customer-commerce/checkout/pay", r -> checkoutPay(st, r));
        // its page in the SDK's web view: pay (the link's page completes the payment) or leave it unpaid
        s.on("GET", "/customer-commerce/checkout", r -> {
            JsonObject sale = checkout(st, r);
            String t = "?token=" + r.need("token");
            return page("<p>" + Store.s(sale.getAsJsonObject("product"), "partnerName") + ": " + Store.amt(new BigDecimal(Store.s(sale, "amount")).add(new BigDecimal(Store.s(sale, "fee"))))
                + " EUR</p><a href=\"/customer-commerce/checkout/success" + t + "\">Paga</a> <a href=\"/customer-commerce/checkout/cancel" + t + "\">Annulla</a>");
        });
        s.on("GET", "/customer-commerce/checkout/success", r -> { checkoutPay(st, r); return page("<p>Pagamento eseguito</p>"); });
        s.on("GET", "/customer-commerce/checkout/cancel", r -> page("<p>Pagamento annullato</p>"));
        s.on("POST", "/vertical/*/wrapper/sec/preauth/1.0.0", r -> OnboardingApi.preauth(st, r));
        s.on("GET", "/vertical/*/wrapper/payments/1.0.0/{}", r -> archive(st, r));
        s.on("GET", "/vertical/*/wrapper/payments/details/1.0.0/{}", r -> categoryMonths(st, r));
        s.on("GET", "/vertical/*/wrapper/payments/transaction/1.0.0/{}", r -> {
            JsonObject p = st.find("payments", x -> Store.is(x, "spPaymTransId", r.seg(0)) && Store.is(x, "userId", r.uid()));
            if (p == null) throw ApiError.notFound("Transaction " + r.seg(0));
            return receipt(p);
        });
        // a payment of the archive takes another category, or leaves the archive
        s.on("POST", "/vertical/*/wrapper/payments/transaction/1.0.0/{}/category", r -> {
            JsonObject p = st.find("payments", x -> Store.is(x, "spPaymTransId", r.seg(0)) && Store.is(x, "userId", r.uid()));
            JsonObject cat = st.find("categories", x -> Store.is(x, "id", r.need("categoryId")));
            if (p == null || cat == null) throw ApiError.notFound(p == null ? "Transaction " + r.seg(0) : "Category " + r.str("categoryId"));
            p.add("categoryId", cat.get("id"));
            p.add("categoryName", cat.get("description"));
            return true;
        });
        s.on("DELETE", "/vertical/*/wrapper/payments/transaction/1.0.0/{}", r -> {
            long uid = r.uid();
            if (!st.list("payments").removeIf(x -> Store.is(x, "spPaymTransId", r.seg(0)) && Store.is(x, "userId", uid)))
                throw ApiError.notFound("Transaction " + r.seg(0));
            return true;
        });
        s.on("GET", "/vertical/*/wrapper/contest/1.0.0/checkTID", r -> {
            JsonObject u = r.user(), p = st.find("payments", x -> Store.is(x, "tidIxmetor", r.need("ixmetorTid")) && Store.is(x, "userId", u.get("userId").getAsString()));
            // a closed contest (the seed's contest.active false) refuses every check
            if (!Store.is(st.cfg("contest"), "active", true)) throw ApiError.biz("CONTEST_CLOSED", "Il concorso non è attivo");
            JsonObject o = new JsonObject();
            o.addProperty("tidIxmetor", r.str("ixmetorTid"));
            o.addProperty("participating", p != null && Store.is(p, "status", "OK"));
            return o;
        });
        s.on("GET", "/vertical/*/wrapper/favourites/1.0.0", r -> st.all("favourites", f -> Store.is(f, "userId", r.uid())));
        s.on("POST", "/vertical/*/wrapper/favourites/1.0.0", r -> favourite(st, r));
        s.on("*", "/vertical/*/wrapper/favourites/1.0.0/{}", r -> {
            long uid = r.uid();
            if (!st.list("favourites").removeIf(f -> Store.is(f, "favouriteRechargeId", r.seg(0)) && Store.is(f, "userId", uid)))
                throw ApiError.notFound("Favourite " + r.seg(0));
            return true;
        });
        s.on("*", "/vertical/*/sm/qrCode/data/1.0.0", r -> qrCodes(st, r));
        s.on("DELETE", "/vertical/*/sm/qrCode/data/1.0.0/{}/{}", r -> {
            // the app names the card's owner by the user's id (or the card's crsmId)
            JsonObject u = r.user();
            String crsm = Store.s(u, "crsmId");
            if (!Store.is(u, "crsmId", r.seg(0)) && !Store.is(u, "userId", r.seg(0)) || !st.list("qrCodes").removeIf(q -> Store.is(q, "qrCodeGenerationId", r.seg(1)) && Store.is(q, "crsmId", crsm)))
                throw ApiError.notFound("QR code " + r.seg(1));
            return true;
        });
        s.on("POST", "/vertical/*/wrapper/payments/office-receipt/1.0.0", r -> {
            JsonObject u = r.user(), rc = shopReceipt(st, r.need("tidIxmetor"), r.str("amount"));
            if (st.find("payments", p -> Store.is(p, "tidIxmetor", Store.s(rc, "tidIxmetor"))) != null) throw ApiError.biz("DP_SM.01.000.347", "Receipt already archived");
            JsonObject p = rc.deepCopy();
            p.addProperty("userId", u.get("userId").getAsLong());
            st.list("payments").add(0, p);
            return true;
        });
        s.on("GET", "/vertical/*/wrapper/payments/office-receipt/1.0.0/{}", r -> {
            // a receipt is found by its code, amount and day (yyyyMMdd, Italian time); the code is read as printed, in any case
            JsonObject rc = st.find("shopReceipts", x -> Store.s(x, "tidIxmetor").equalsIgnoreCase(r.seg(0)));
            String amount = r.str("amount"), day = r.str("transdate");
            if (rc == null || amount == null || !amount.replace(',', '.').matches("[0-9]+(\\.[0-9]*)?")
                    || new BigDecimal(Store.s(rc, "amount")).compareTo(new BigDecimal(amount.replace(',', '.'))) != 0
                    || day != null && !day.equals(java.time.Instant.ofEpochSecond(rc.get("transactionDate").getAsLong())
                        .atZone(java.time.ZoneId.of("Europe/Rome")).format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd")))) {
                // the app reads a receipt that isn't found as a result that carries its error
                JsonObject none = new JsonObject(), e = new JsonObject();
                e.addProperty("code", "IXMETOR_WR.05.000.100");
                e.addProperty("description", "Ricevuta non trovata: controlla codice, importo e data");
                e.addProperty("message", "Receipt not found");
                none.add("error", e);
                return none;
            }
            return receipt(rc);
        });
    }

    /** Payment instruments of a user (CreditCardDeserializer shape): prepaid cards (brand ncp) and saved cards. */
    static JsonArray instruments(Store st, JsonObject u) {
        JsonArray a = new JsonArray();
        String uid = u.get("userId").getAsString();
        for (JsonObject c : st.all("prepaidCards", c -> Store.is(c, "userId", uid))) {
            JsonObject o = new JsonObject();
            o.add("payInstrId", c.get("cardId"));
            o.addProperty("vendor", "ncp");
            o.addProperty("brand", "ncp");
            o.addProperty("ixmetorCard", true);
            o.add("cardHolder", c.get("holder"));
            o.add("maskedIdentifier", c.get("pan"));
            o.add("expiryDate", c.get("expiryDate"));
            o.addProperty("favourite", true);
            a.add(o);
        }
        for (JsonObject c : st.all("savedCards", c -> Store.is(c, "userId", uid))) a.add(CardApi.view(c));
        return a;
    }

    static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int d = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return pan.length() >= 12 && sum % 10 == 0;
    }

    /** A card the user typed ({identifier, cvv, vendor, cardHolder, expiryDate yyyy/MM}): number checked with Luhn, kept masked. */
    static JsonObject newCard(Store st, long uid, JsonObject b) {
        String pan = Store.s(b, "identifier") == null ? "" : Store.s(b, "identifier").replace(" ", "");
        if (!pan.matches("\\d+") || !luhn(pan)) throw ApiError.biz("DP_SM.01.000.009", "Invalid card number");
        if (Store.s(b, "cvv") == null || Store.s(b, "cvv").length() < 3) throw ApiError.biz("DP_SM.01.000.010", "Invalid CVV");
        String exp = Store.s(b, "expiryDate");
        if (exp == null || exp.isBlank()) throw ApiError.bad("DP_SM.00.000.001", "Missing field expiryDate");
        JsonObject c = new JsonObject();
        c.addProperty("userId", uid);
        c.addProperty("payInstrId", st.id("PI"));
        c.addProperty("vendor", Store.s(b, "vendor") == null ? "visa" : Store.s(b, "vendor"));
        c.addProperty("brand", c.get("vendor").getAsString());
        c.addProperty("ixmetorCard", false);
        c.addProperty("cardHolder", Store.s(b, "cardHolder"));
        c.addProperty("maskedIdentifier", pan.substring(0, 4) + "********" + pan.substring(pan.length() - 4));
        c.addProperty("expiryDate", exp);
        c.addProperty("favourite", Boolean.parseBoolean(Store.s(b, "favourite")));
        return c;
    }

    /** POST adds a card (PAN checked with Luhn, never stored in clear), GET finds one by the code a payment registered it under, PUT edits it, DELETE removes it. */
    static Object savedCard(Store st, Req r) {
        long uid = r.uid();
        if (r.method.equals("POST")) {
            JsonObject c = newCard(st, uid, r.body);
            st.list("savedCards").add(c);
            return CardApi.view(c);
        }
        String id = r.method.equals("GET") ? r.need("customerCode") : r.need("payInstrId");
        JsonObject c = st.find("savedCards", x -> Store.is(x, "payInstrId", id) && Store.is(x, "userId", uid));
        if (c == null) throw ApiError.notFound("Card " + id);
        if (r.method.equals("DELETE")) {
            st.list("savedCards").remove(c);
            return true;
        }
        for (String k : new String[] {"expiryDate", "cardHolder", "favourite"}) if (r.body.has(k)) c.add(k, r.body.get(k));
        return CardApi.view(c);
    }

    /** The partner product / service a productId (or serviceId) belongs to, from payment-partners. */
    static JsonObject product(Store st, String id) {
        for (JsonElement pe : st.cfg("paymentPartners").getAsJsonArray("partners")) {
            JsonObject p = pe.getAsJsonObject();
            for (String list : new String[] {"products", "services"})
                for (JsonElement e : p.getAsJsonArray(list))
                    if (Store.is(e.getAsJsonObject(), "id", id)) {
                        JsonObject o = e.getAsJsonObject().deepCopy();
                        o.addProperty("partnerId", Store.s(p, "id"));
                        o.addProperty("partnerName", Store.s(p, "name"));
                        o.addProperty("paymentType", Store.s(p, "paymentType"));
                        o.add("categoryId", p.getAsJsonArray("categories").get(0));
                        return o;
                    }
        }
        throw ApiError.biz("IXMETOR_WR.05.000.100", "Prodotto non disponibile");
    }

    static BigDecimal fee(Store st, JsonObject product) {
        JsonObject f = st.cfg("fees");
        String k = Store.s(product, "id");
        return new BigDecimal(f.has(k) ? f.get(k).getAsString() : f.get("default").getAsString());
    }

    /**
     * SELLING/V: checks what is about to be paid and reserves it. Body: {transactions:[{productId,
     * serviceId, amount, reference:{code:{paymentId}}}]} (or the same fields flat). A paymentId
     * naming a seeded bill takes its amount and product and must not be paid already.
     */
    static Object verify(Store st, Req r) {
        JsonObject u = r.user();
        JsonObject t = r.body.has("transactions") ? r.body.getAsJsonArray("transactions").get(0).getAsJsonObject() : r.body;
        JsonObject ref = t.has("reference") ? t.getAsJsonObject("reference") : new JsonObject();
        JsonObject code = ref.has("code") && ref.get("code").isJsonObject() ? ref.getAsJsonObject("code") : new JsonObject();
        String payId = Store.s(code, "paymentId") != null ? Store.s(code, "paymentId") : Store.s(t, "paymentId");
        JsonObject bill = payId == null ? null : st.find("bills", b -> Store.is(b, "paymentId", payId));
        if (bill != null && Store.is(bill, "status", "PAID")) throw ApiError.biz("IXMETOR_WR.05.000.100", "Bill already paid");
        String productId = bill != null ? Store.s(bill, "productId") : Store.s(t, "productId");
        if (productId == null) throw ApiError.bad("DP_SM.00.000.001", "productId required");
        JsonObject prod = product(st, productId);
        BigDecimal amount = bill != null ? new BigDecimal(Store.s(bill, "amount")) : new BigDecimal(String.valueOf(Store.s(t, "amount")));
        if (amount.signum() <= 0) throw ApiError.biz("DP_SM.00.000.001", "Nessun importo da pagare per i dati inseriti");
        BigDecimal fee = fee(st, prod);
        JsonObject sale = new JsonObject();
        long id = st.seq.incrementAndGet();
        sale.addProperty("id", id);
        sale.addProperty("userId", u.get("userId").getAsLong());
        sale.addProperty("ixmetorTransactionId", "TID" + id);
        sale.addProperty("amount", Store.amt(amount));
        sale.addProperty("fee", Store.amt(fee));
        sale.addProperty("productId", productId);
        sale.addProperty("serviceId", bill != null ? Store.s(bill, "serviceId") : Store.s(t, "serviceId") != null ? Store.s(t, "serviceId") : productId);
        sale.add("product", prod);
        if (payId != null) sale.addProperty("paymentId", payId);
        if (code.has("phoneNumber")) sale.add("phoneNumber", code.get("phoneNumber"));
        sale.addProperty("status", "VERIFIED");
        st.pending.put("sale:" + id, sale);
        JsonObject tx = new JsonObject();
        tx.addProperty("id", id);
        tx.addProperty("ixmetorTransactionId", "TID" + id);
        tx.addProperty("amount", amount.doubleValue());
        tx.addProperty("productId", Long.parseLong(productId.replaceAll("\\D", "0")));
        tx.addProperty("serviceId", Integer.parseInt(sale.get("serviceId").getAsString().replaceAll("\\D", "0")));
        tx.addProperty("status", "OK");
        JsonArray fees = new JsonArray();
        JsonObject f = new JsonObject();
        f.addProperty("amount", Store.amt(fee));
        f.addProperty("description", "Commissione");
        fees.add(f);
        tx.add("fees", fees);
        // A bill known by a code that is no number (a vehicle's plate), or by none (a PIN product), is answered with the sale's id as its payment id.
        if (payId == null || !payId.matches("\\d+")) { code.addProperty("paymentId", String.valueOf(id)); ref.add("code", code); }
        tx.add("reference", ref);
        JsonObject info = new JsonObject();
        JsonArray txs = new JsonArray();
        txs.add(tx);
        info.add("transactions", txs);
        JsonObject o = new JsonObject();
        o.add("transactionInfo", info);
        return o;
    }

    static JsonObject sale(Store st, Req r, String id) {
        JsonObject s = st.pending.get("sale:" + id);
        if (s == null) s = st.find("payments", p -> Store.is(p, "spPaymTransId", id));
        if (s == null || !Store.is(s, "userId", r.uid())) throw ApiError.notFound("Transaction " + id);
        return s;
    }

    /** A card's sale that waits on its 3-D Secure page. */
    static JsonObject threeDs(Store st, Req r) {
        JsonObject s = st.pending.get("sale:" + r.seg(0));
        if (s == null || !Store.is(s, "status", "PENDING") || !Store.is(s, "additionalInfoType", "URL")) throw ApiError.notFound("3-D Secure " + r.seg(0));
        return s;
    }

    static BackendServer.Blob page(String body) {
        return new BackendServer.Blob("text/html", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The shop's sale that waits in the bill gateway's checkout under its token. */
    static JsonObject checkout(Store st, Req r) {
        return st.pending.values().stream().filter(x -> Store.is(x, "ixmetorTransactionId", r.need("token"))
            && Store.is(x, "additionalInfoType", "BILL")).findFirst().orElseThrow(() -> ApiError.notFound("Checkout " + r.str("token")));
    }

    /** The payer confirms the checkout: paid by the payer's prepaid card. */
    static Object checkoutPay(Store st, Req r) {
        JsonObject sale = checkout(st, r);
        if (!Store.is(sale, "status", "PENDING")) throw ApiError.biz("DP_SM.01.000.348", "Checkout already " + Store.s(sale, "status"));
        JsonObject prepaid = st.firstPrepaid(sale.get("userId").getAsLong());
        if (prepaid == null) throw ApiError.biz("DP_SM.01.000.344", "No card to pay with");
        return complete(st, sale, prepaid, "BILL");
    }

    /**
     * SELLING/C: pays a verified reservation (paymentTransaction.transactions[0].id, or {id | reservationId | transactionId}) with the
     * instrument payInstrId (top level, or inside "card"/"method"/"paymentInstrument"); default is the
     * user's prepaid card. The prepaid card is debited amount + fee and gets a movement; a saved
     * card is charged outside, and so is a card typed at the checkout (card: identifier, cvv ...), which
     * "confirmed" saves; PayPal leaves the sale PENDING until paypal-callback.
     */
    static Object confirm(Store st, Req r) {
        JsonObject u = r.user();
        JsonObject ptx = r.obj("paymentTransaction");
        String id = ptx.has("transactions") ? Store.s(ptx.getAsJsonArray("transactions").get(0).getAsJsonObject(), "id")
                : r.str("id") != null ? r.str("id") : r.str("reservationId") != null ? r.str("reservationId") : r.need("transactionId");
        JsonObject sale = sale(st, r, id);
        // a shop's checkout left unpaid is handed to the payer again
        if (!Store.is(sale, "status", "VERIFIED") && !(Store.is(sale, "status", "PENDING") && Store.is(sale, "additionalInfoType", "BILL")))
            throw ApiError.biz("DP_SM.01.000.348", "Transaction already " + Store.s(sale, "status"));
        String pi = r.str("payInstrId");
        for (String k : new String[] {"card", "method", "paymentInstrument"}) if (pi == null && r.obj(k).has("payInstrId")) pi = Store.s(r.obj(k), "payInstrId");
        // a card typed at the checkout (no instrument id, its number): checked, saved for the user when the payment
        // asks so ("confirmed", the card form's registration), charged outside
        JsonObject typed = pi == null && r.obj("card").has("identifier") ? newCard(st, r.uid(), r.obj("card")) : null;
        boolean registered = typed != null && "true".equals(r.str("confirmed"));
        if (registered) st.list("savedCards").add(typed);
        String p = typed != null ? Store.s(typed, "payInstrId") : pi;
        JsonObject prepaid = typed != null ? null : p == null ? st.firstPrepaid(r.uid()) : st.find("prepaidCards", c -> Store.is(c, "cardId", p));
        JsonObject out = new JsonObject();
        out.add("userId", u.get("userId"));
        out.addProperty("isPaymentWithRegistration", registered);
        // the cart: the transactions paid; the instrument (a card typed and registered: its payInstrId, the code that its lookup GET sec/cards?customerCode= takes)
        JsonObject tx = new JsonObject(), cart = new JsonObject();
        tx.add("id", sale.get("id"));
        tx.add("ixmetorTransactionId", sale.get("ixmetorTransactionId"));
        tx.addProperty("amount", new BigDecimal(Store.s(sale, "amount")).doubleValue());
        JsonArray txs = new JsonArray();
        txs.add(tx);
        cart.add("transactions", txs);
        out.add("cart", cart);
        JsonObject instr = new JsonObject();
        if ("4".equals(Store.s(ptx, "paymentInstrument"))) {
            // the bill (shop checkout): the sale waits until the gateway's checkout of its token pays it
            sale.addProperty("status", "PENDING");
            sale.addProperty("additionalInfoType", "BILL");
            sale.addProperty("additionalInfo", Base64.getEncoder().encodeToString(("http://" + r.ex.getRequestHeaders().getFirst("Host") + "/customer-commerce/checkout?token="
                + Store.s(sale, "ixmetorTransactionId")).getBytes(StandardCharsets.UTF_8)));
            instr.addProperty("vendor", "bill");
            out.add("paymentInstrument", instr);
            return out;
        }
        if ("3".equals(Store.s(ptx, "paymentInstrument")) && p == null) {
            // PayPal with no linked account: the sale waits for PayPal's nonce (paypal-callback)
            payPal(sale, r, id);
            instr.addProperty("vendor", "paypal");
            out.add("paymentInstrument", instr);
            return out;
        }
        if (prepaid != null) {
            if (!Store.is(prepaid, "userId", r.uid())) throw new ApiError(403, "403", "forbidden", "Not your card");
            instr.add("payInstrId", prepaid.get("cardId"));
            instr.addProperty("vendor", "ncp");
            out.add("paymentInstrument", instr);
            out.add("receipt", complete(st, sale, prepaid, "NCP"));
            return out;
        }
        JsonObject card = typed != null ? typed : st.find("savedCards", c -> Store.is(c, "payInstrId", p) && Store.is(c, "userId", r.uid()));
        JsonObject pp = st.find("paypalAccounts", c -> Store.is(c, "payInstrId", p) && Store.is(c, "userId", r.uid()));
        if (card == null && pp == null) throw ApiError.notFound("Payment instrument " + pi);
        instr.addProperty("payInstrId", p);
        instr.addProperty("vendor", card != null ? Store.s(card, "vendor") : "paypal");
        out.add("paymentInstrument", instr);
        if (pp != null) {
            payPal(sale, r, id);
            return out;
        }
        sale.addProperty("creditCardNumber", Store.s(card, "maskedIdentifier"));
        if (Store.is(card, "threeDSecure", true)) {
            // the card's issuer asks the payer to authenticate: the sale waits on its 3-D Secure page
            sale.addProperty("status", "PENDING");
            sale.addProperty("additionalInfoType", "URL");
            sale.addProperty("additionalInfo", Base64.getEncoder().encodeToString(("http://" + r.ex.getRequestHeaders().getFirst("Host")
                + "/vertical/ixmetor/wrapper/billing/1.0.0/3ds/" + Store.s(sale, "id")).getBytes(StandardCharsets.UTF_8)));
            return out;
        }
        out.add("receipt", complete(st, sale, null, "CREDIT_CARD"));
        return out;
    }

    /** How long a PayPal sale waits for PayPal's nonce (paypal-callback) before it is rejected. */
    static final long PAYPAL_WINDOW_MS = 10_000;

    /**
     * A sale that waits for PayPal: its additionalInfo is a Braintree client token (base64 of its JSON) whose
     * configuration address, on this machine, serves no Braintree configuration: Braintree's service isn't rebuilt,
     * so the library reports that it can't reach it.
     */
    static void payPal(JsonObject sale, Req r, String id) {
        JsonObject token = new JsonObject();
        token.addProperty("version", 2);
        token.addProperty("configUrl", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/braintree/merchants/albelor/client_api/v1/configuration");
        token.addProperty("authorizationFingerprint", "fingerprint-" + id);
        String clientToken = Base64.getEncoder().encodeToString(token.toString().getBytes(StandardCharsets.UTF_8));
        sale.addProperty("status", "PENDING");
        sale.addProperty("payPalSince", System.currentTimeMillis());
        sale.addProperty("additionalInfo", Base64.getEncoder().encodeToString(clientToken.getBytes(StandardCharsets.UTF_8)));
    }

    /** Books a paid sale: debit + movement when paid by prepaid card, bill marked paid, receipt (PaymentResult shape) archived. */
    static JsonObject complete(Store st, JsonObject sale, JsonObject prepaid, String instrType) {
        JsonObject prod = sale.getAsJsonObject("product");
        BigDecimal amount = new BigDecimal(Store.s(sale, "amount")), fee = new BigDecimal(Store.s(sale, "fee"));
        if (prepaid != null) st.move(prepaid, amount.add(fee), true, "CARD_USAGE", Store.s(prod, "partnerName"), "Pagamento " + Store.s(prod, "description"));
        String payId = Store.s(sale, "paymentId");
        JsonObject bill = payId == null ? null : st.find("bills", b -> Store.is(b, "paymentId", payId));
        if (bill != null) bill.addProperty("status", "PAID");
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        c.add("spPaymTransId", sale.get("id"));
        c.add("tidIxmetor", sale.get("ixmetorTransactionId"));
        c.add("userId", sale.get("userId"));
        JsonObject payer = st.find("users", u -> Store.is(u, "userId", Store.s(sale, "userId")));
        if (payer != null) c.add("customerCode", payer.get("ivrCode"));
        c.add("partnerId", prod.get("partnerId"));
        c.add("partnerTag", prod.get("partnerId"));
        c.add("productId", sale.get("productId"));
        c.add("productCode", sale.get("productId"));
        c.add("serviceId", sale.get("serviceId"));
        c.add("categoryId", prod.get("categoryId"));
        JsonObject cat = st.find("categories", x -> Store.is(x, "id", prod.get("categoryId").getAsString()));
        c.addProperty("categoryName", cat == null ? null : Store.s(cat, "description"));
        c.addProperty("paymentId", payId);
        c.addProperty("description", Store.s(prod, "description"));
        // amount is the total paid; commission, ixmetorAmount and officeAmount are the parts of the fee
        c.addProperty("amount", amount.add(fee).doubleValue());
        c.addProperty("commission", fee.doubleValue());
        c.addProperty("ixmetorAmount", 0.0);
        c.addProperty("officeAmount", 0.0);
        c.addProperty("transactionDate", now / 1000);
        c.addProperty("paymentTime", now);
        c.addProperty("status", "OK");
        c.addProperty("annullable", true);
        c.addProperty("offline", false);
        c.addProperty("authCode", String.format("%06d", st.rnd.nextInt(1_000_000)));
        c.addProperty("checkCode", Long.toHexString(now).toUpperCase());
        c.addProperty("paymentInstrumentType", instrType);
        c.addProperty("creditCardNumber", prepaid != null ? Store.s(prepaid, "pan") : Store.s(sale, "creditCardNumber"));
        if (prepaid != null) c.add("cardId", prepaid.get("cardId"));
        c.addProperty("receiptData", c.toString());
        // the top-up's number; a PIN product's PIN, issued at its payment
        JsonObject extra = new JsonObject();
        if (sale.has("phoneNumber")) extra.add("phoneNumber", sale.get("phoneNumber"));
        if (Store.is(prod, "paymentType", "pin")) extra.addProperty("pin", String.format("%04d-%04d-%04d", st.rnd.nextInt(10000), st.rnd.nextInt(10000), st.rnd.nextInt(10000)));
        c.add("extraData", extra);
        st.pending.remove("sale:" + Store.s(sale, "id"));
        sale.addProperty("status", "OK");
        st.list("payments").add(0, c);
        return c;
    }

    /** Billing status (StatusDeserializer / StatusResponseDeserializer fields); OK sales carry their receipt. */
    static Object status(Store st, JsonObject s) {
        if (Store.is(s, "status", "PENDING") && s.has("payPalSince") && System.currentTimeMillis() - s.get("payPalSince").getAsLong() > PAYPAL_WINDOW_MS) {
            s.addProperty("status", "REJECTED");
            s.remove("additionalInfo");
        }
        String state = Store.s(s, "status");
        JsonObject o = new JsonObject();
        o.addProperty("status", state);
        o.addProperty("statusCode", state);
        o.addProperty("result", "OK".equals(state) ? 0 : "PENDING".equals(state) || "VERIFIED".equals(state) ? 1 : -1);
        o.addProperty("message", state);
        if (s.has("additionalInfo")) {
            o.add("additionalInfo", s.get("additionalInfo"));
            o.addProperty("additionalInfoType", s.has("additionalInfoType") ? Store.s(s, "additionalInfoType") : "PAYPAL");
        }
        if (s.has("tidIxmetor")) o.add("receipt", s);
        return o;
    }

    /** Cancels a paid, annullable transaction: refunds the prepaid card (movement) and reopens the bill. */
    static Object cancel(Store st, Req r) {
        JsonObject p = st.find("payments", x -> Store.is(x, "spPaymTransId", r.seg(0)) && Store.is(x, "userId", r.uid()));
        if (p == null) throw ApiError.notFound("Transaction " + r.seg(0));
        if (!Store.is(p, "status", "OK") || !Store.is(p, "annullable", true)) throw ApiError.biz("DP_SM.01.000.348", "Transaction cannot be cancelled");
        if (System.currentTimeMillis() / 1000 - p.get("transactionDate").getAsLong() > 86400) throw ApiError.biz("DP_SM.01.000.348", "Too late to cancel");
        if (p.has("cardId")) {
            JsonObject c = st.find("prepaidCards", x -> Store.is(x, "cardId", Store.s(p, "cardId")));
            st.move(c, new BigDecimal(Store.s(p, "amount")), false, "CASH_BACK", Store.s(p, "partnerId"), "Storno " + Store.s(p, "description"));
        }
        JsonObject bill = st.find("bills", b -> Store.is(b, "paymentId", Store.s(p, "paymentId")));
        if (bill != null) bill.addProperty("status", "UNPAID");
        p.addProperty("status", "CANCELED");
        p.addProperty("annullable", false);
        return true;
    }

    /** Payments archive (TransactionArrayDeserializer fields), with ?partnerId=A,B only those partners'; with ?range= the spending per category (CategoryAmount fields). */
    static Object archive(Store st, Req r) {
        JsonObject u = r.userFromPath(0);
        List<JsonObject> mine = st.all("payments", p -> Store.is(p, "userId", u.get("userId").getAsString()));
        String partners = r.str("partnerId");
        if (partners != null && !partners.isBlank()) {
            List<String> chosen = List.of(partners.split(","));
            mine.removeIf(p -> !chosen.contains(Store.s(p, "partnerId")));
        }
        String range = r.str("range");
        if (range == null) return mine;
        String digits = range.replaceAll("\\D", "");
        long since = digits.isEmpty() ? 0 : System.currentTimeMillis() / 1000 - Long.parseLong(digits) * 31L * 86400;
        Map<String, BigDecimal> sum = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject p : mine) {
            if (!Store.is(p, "status", "OK") || p.get("transactionDate").getAsLong() < since) continue;
            BigDecimal a = new BigDecimal(Store.s(p, "amount"));
            sum.merge(Store.s(p, "categoryId"), a, BigDecimal::add);
            names.put(Store.s(p, "categoryId"), Store.s(p, "categoryName"));
            total = total.add(a);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : sum.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("categoryId", Integer.parseInt(e.getKey()));
            o.addProperty("categoryName", names.get(e.getKey()));
            o.addProperty("amount", e.getValue().doubleValue());
            o.addProperty("percentAmount", e.getValue().multiply(BigDecimal.valueOf(100)).divide(total, 2, java.math.RoundingMode.HALF_UP).doubleValue());
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("categories", a);
        return o;
    }

    /**
     * A category's spending month by month (the statistics details): for each of the last 24
     * months, oldest first and this month last, {month: yyyy-MM, amount} of the user's OK payments
     * in categoryId.
     */
    static Object categoryMonths(Store st, Req r) {
        JsonObject u = r.userFromPath(0);
        String category = r.need("categoryId");
        java.time.YearMonth now = java.time.YearMonth.now(java.time.ZoneOffset.UTC);
        Map<String, BigDecimal> sum = new HashMap<>();
        for (JsonObject p : st.all("payments", p -> Store.is(p, "userId", u.get("userId").getAsString()))) {
            if (!Store.is(p, "status", "OK") || !Store.is(p, "categoryId", category)) continue;
            String month = java.time.YearMonth.from(java.time.Instant.ofEpochSecond(p.get("transactionDate").getAsLong()).atZone(java.time.ZoneOffset.UTC)).toString();
            sum.merge(month, new BigDecimal(Store.s(p, "amount")), BigDecimal::add);
        }
        JsonArray a = new JsonArray();
        for (int i = 23; i >= 0; i--) {
            String month = now.minusMonths(i).toString();
            JsonObject o = new JsonObject();
            o.addProperty("month", month);
            o.addProperty("amount", sum.getOrDefault(month, BigDecimal.ZERO).doubleValue());
            a.add(o);
        }
        return a;
    }

    /** Adds or (with favouriteRechargeId) updates a favourite top-up (FavouriteRecharge shape). */
    static Object favourite(Store st, Req r) {
        long uid = r.uid();
        String phone = r.need("phoneNumber");
        if (!phone.replace("+", "").matches("\\d{8,13}")) throw ApiError.biz("DP_SM.01.000.007", "Numero di telefono non valido");
        String fid = r.str("favouriteRechargeId");
        JsonObject f = fid == null ? null : st.find("favourites", x -> Store.is(x, "favouriteRechargeId", fid) && Store.is(x, "userId", uid));
        if (f == null) {
            f = new JsonObject();
            f.addProperty("favouriteRechargeId", st.seq.incrementAndGet());
            f.addProperty("userId", uid);
            st.list("favourites").add(f);
        }
        f.addProperty("name", r.str("name"));
        f.addProperty("phoneNumber", phone);
        f.addProperty("productCode", r.str("productCode"));
        f.addProperty("serviceId", Integer.parseInt(r.need("serviceId")));
        f.addProperty("productId", r.need("productId"));
        f.addProperty("offline", Boolean.parseBoolean(r.str("offline")));
        return f;
    }

    /** T-Ricarica QR codes: GET by crsmId (list) or qrcodeGenerationId (one); POST creates or updates. */
    static Object qrCodes(Store st, Req r) {
        JsonObject u = r.user();
        String crsm = Store.s(u, "crsmId");
        if (r.method.equals("GET")) {
            String gid = r.str("qrcodeGenerationId") != null ? r.str("qrcodeGenerationId") : r.str("qrCodeGenerationId");
            if (gid != null) {
                JsonObject q = st.find("qrCodes", x -> Store.is(x, "qrCodeGenerationId", gid) && Store.is(x, "crsmId", crsm));
                if (q == null) throw ApiError.notFound("QR code " + gid);
                return qrCodeList(List.of(q));
            }
            return qrCodeList(st.all("qrCodes", x -> Store.is(x, "crsmId", crsm)));
        }
        String gid = r.str("qrCodeGenerationId");
        JsonObject q = gid == null ? null : st.find("qrCodes", x -> Store.is(x, "qrCodeGenerationId", gid) && Store.is(x, "crsmId", crsm));
        if (q == null) {
            q = new JsonObject();
            q.addProperty("crsmId", crsm);
            q.addProperty("qrCodeGenerationId", gid != null ? gid : st.id("QR"));
            q.addProperty("creationDate", Store.now());
            st.list("qrCodes").add(q);
        }
        String content = r.need("qrCodeContent");
        q.add("qrCodeContent", com.google.gson.JsonParser.parseString(content.startsWith("%") || content.contains("%22") ? URLDecoder.decode(content, StandardCharsets.UTF_8) : content));
        return true;
    }

    /** Saved QR codes as the app reads them: id, kind (1: a card with an IBAN, 2: Plick) and the content as JSON text. */
    static JsonObject qrCodeList(List<JsonObject> codes) {
        JsonArray list = new JsonArray();
        for (JsonObject q : codes) {
            JsonObject item = new JsonObject(), content = q.getAsJsonObject("qrCodeContent");
            item.addProperty("qrcodeGenerationId", Store.s(q, "qrCodeGenerationId"));
            item.addProperty("qrcodeTypeId", "T_RECHARGE_PLICK".equals(Store.s(content, "type")) ? 2 : 1);
            item.addProperty("content", content.toString());
            item.addProperty("creationDate", Store.s(q, "creationDate"));
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("qrcodeDataList", list);
        return o;
    }

    /** A payment as a receipt is read (PaymentResultDeserializer): its date in milliseconds, where the archive's list reads seconds. */
    static JsonObject receipt(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("transactionDate", p.get("transactionDate").getAsLong() * 1000);
        return o;
    }

    /** A shop payment receipt identified by its QR code (tid) and amount, from seed shopReceipts. */
    static JsonObject shopReceipt(Store st, String tid, String amount) {
        JsonObject rc = st.find("shopReceipts", x -> Store.is(x, "tidIxmetor", tid));
        if (rc == null || amount != null && new BigDecimal(Store.s(rc, "amount")).compareTo(new BigDecimal(amount.replace(',', '.'))) != 0)
            throw ApiError.biz("DP_SM.01.000.347", "Receipt not found for this code and amount");
        return rc;
    }
}
