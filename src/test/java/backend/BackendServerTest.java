// Checks the rules of the replacement backend (stubs/backend, a stand-in for the app's own
// backend, which can't be had here) through plain HTTP.
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {
    private BackendServer server;
    private int status;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject call(String method, String path, String token, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.baseUrl() + path.substring(1)))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) b.header("Authorization", "Bearer " + token);
        if (body != null) b.header("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        HttpResponse<String> r = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
        status = r.statusCode();
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private String login(String user, String password) throws Exception {
        JsonObject r = call("POST", "/platform/enabler/iam/token/1.0.0", null, "grant_type=password&username=" + user + "&password=" + password);
        return r.has("access_token") ? r.get("access_token").getAsString() : null;
    }

    private String lastOtp() {
        List<String> m = server.messages();
        String last = m.get(m.size() - 1);
        return last.substring(last.length() - 6);
    }

    private String errorCode(JsonObject r) {
        return r.getAsJsonObject("error").get("code").getAsString();
    }

    private String balance(String token) throws Exception {
        return call("GET", "/vertical/acme/wrapper/ncp/balance/1.0.0/5001", token, null).getAsJsonObject("result").get("availableBalance").getAsString();
    }

    @Test
    public void loginWithRightPasswordGivesToken() throws Exception {
        assertTrue(login("mario.rossi@example.com", "Password1").length() > 10);
        assertEquals(200, status);
    }

    @Test
    public void loginWithWrongPasswordIsRefused() throws Exception {
        JsonObject r = call("POST", "/platform/enabler/iam/token/1.0.0", null, "grant_type=password&username=mario.rossi@example.com&password=nope");
        assertEquals(400, status);
        assertEquals("ERR01", errorCode(r));
    }

    @Test
    public void paymentLowersBalanceAndRecordsMovement() throws Exception {
        String t = login("mario.rossi@example.com", "Password1");
        assertEquals("250.00", balance(t));
        JsonObject v = call("POST", "/vertical/acme/wrapper/sec/billing/1.0.0/SELLING/V", t,
                "{\"transactions\":[{\"productId\":\"1010\",\"reference\":{\"code\":{\"paymentId\":\"302000000000012345\"}}}]}");
        long id = v.getAsJsonObject("result").getAsJsonObject("transactionInfo").getAsJsonArray("transactions").get(0).getAsJsonObject().get("id").getAsLong();
        JsonObject c = call("POST", "/vertical/acme/wrapper/sec/billing/1.0.0/SELLING/C", t, "{\"id\":" + id + "}");
        assertEquals("OK", c.getAsJsonObject("result").getAsJsonObject("receipt").get("status").getAsString());
        assertEquals("200.10", balance(t)); // 48.90 bill + 1.00 fee
        JsonObject m = call("GET", "/vertical/acme/wrapper/ncp/transactions/1.0.0/5001", t, null);
        assertEquals("-49.90", m.getAsJsonObject("result").getAsJsonArray("transactions").get(0).getAsJsonObject().get("authorizedAmount").getAsString());
    }

    @Test
    public void otpIsCheckedWrongThenRight() throws Exception {
        String t = login("mario.rossi@example.com", "Password1");
        call("POST", "/vertical/acme/sm/challenge/v2/1.0.0", t, "{\"operation\":\"TEST\"}");
        String otp = lastOtp();
        String wrong = otp.equals("000000") ? "111111" : "000000";
        assertEquals("DP_SM.00.000.304", errorCode(call("POST", "/vertical/acme/sm/challenge/v2/1.0.0", t, "{\"otp\":\"" + wrong + "\"}")));
        assertTrue(call("POST", "/vertical/acme/sm/challenge/v2/1.0.0", t, "{\"otp\":\"" + otp + "\"}").get("result").getAsBoolean());
    }

    @Test
    public void blockingCardChangesItsState() throws Exception {
        String t = login("mario.rossi@example.com", "Password1");
        call("POST", "/vertical/acme/sm/challenge/v2/1.0.0", t, "{\"operation\":\"SP_CARD_DISABLE\"}");
        call("POST", "/vertical/acme/wrapper/cards/status/1.0.0/5001/1001", t, "{\"statusName\":\"LOCKEDPH\",\"authCode\":\"" + lastOtp() + "\"}");
        JsonObject s = call("GET", "/vertical/acme/wrapper/cards/status/1.0.0/5001/1001", t, null);
        assertEquals("LOCKEDPH", s.getAsJsonObject("result").get("statusName").getAsString());
    }
}
