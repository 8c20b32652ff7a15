package payments;

import o.ConsumerRequest;
import o.SecureContextWrapper;

/**
 * The bill consumer SDK's request state: what the shop hands in (partner, VAT code, amount,
 * position, the transaction's token and its return URL), the SDK's credentials and the bearer
 * token of the current session, and the request under way (payments/SdkRequestActivity.java extends it).
 */
public abstract class BaseSdkActivity extends SecureContextWrapper {

    /** The network timeout of one request, in milliseconds. */
    protected int timeoutMs = 30000;
    /** How long the web checkout waits, in milliseconds, unless its page says otherwise. */
    protected int timeout = 600000;
    protected ConsumerRequest.Type requestType;
    protected String vatCode;
    protected Double amount = 0d;
    protected double longitude;
    protected String returnUrl;
    private double latitude;
    private String partnerId;
    private String clientId;
    private String clientSecret;
    private String transactionToken;
    private BearerTokenHolder accessToken;

    public String getPartnerId() { return partnerId; }

    public double getLatitude() { return latitude; }

    public String getClientId() { return clientId; }

    public String getClientSecret() { return clientSecret; }

    public BearerTokenHolder getAccessToken() { return accessToken; }

    public void setAccessToken(BearerTokenHolder accessToken) { this.accessToken = accessToken; }

    public String getTransactionToken() { return transactionToken; }

    /** The transaction that the shop's server opened, and where the payment returns to. */
    public void setTransaction(String transactionToken, String returnUrl) {
        this.transactionToken = transactionToken;
        this.returnUrl = returnUrl;
    }

    /** True while no bearer token is held: a request first asks for one. */
    protected boolean isFlagSet() { return accessToken == null; }

    protected void prepareRequest(ConsumerRequest.Type type) { requestType = type; }
}
