package o;

import java.util.HashMap;

import payments.BearerTokenHolder;

/**
 * The bill consumer SDK's session (o/PaymentController.java extends it) over the SDK's requests
 * ({@link MeteringRequestHandler}): each step is a request whose answer goes to the session's
 * listener. It keeps the start-up status that the session read, the partner's state of the
 * previous answer and the transaction under way.
 */
public abstract class PaymentBaseContext extends MeteringRequestHandler {
    private ResultCode status;
    private String partnerStatus;

    protected ResultCode getStatus() {
        return status;
    }

    protected void setStatus(ResultCode status) {
        this.status = status;
    }

    /** The partner, whether no bearer token is held yet, the token kept, and the bill app opened on the shop's payment. */
    protected String getMerchantId() {
        return getPartnerId();
    }

    protected boolean isMerchantSet() {
        return isFlagSet();
    }

    protected void setTokenHolder(BearerTokenHolder tokenHolder) {
        setAccessToken(tokenHolder);
    }

    protected void sendParams(HashMap<String, String> params) {
        openBillApp(params);
    }

    /** The SDK's credentials and the transaction's return URL, as validateSession reads them. */
    protected String getMerchantName() {
        return getClientId();
    }

    protected String getApiKey() {
        return getClientSecret();
    }

    protected String getReturnUrl() {
        return returnUrl;
    }

    /** The session's names for the request kinds that it sends (Java has no type alias). */
    protected static final class ActionHolder {
        protected static final class Step {
            static final ConsumerRequest.Type APPLICATION_TOKEN = ConsumerRequest.Type.APPLICATION_TOKEN;
            static final ConsumerRequest.Type STARTUP = ConsumerRequest.Type.STARTUP;
            static final ConsumerRequest.Type TRANSACTION_STATUS = ConsumerRequest.Type.TRANSACTION_STATUS;
            static final ConsumerRequest.Type PARTNER_STATE = ConsumerRequest.Type.PARTNER_STATE;
            static final ConsumerRequest.Type RETRIEVE_SHOPS = ConsumerRequest.Type.RETRIEVE_SHOPS;
        }
    }

    /** The session's names for the reasons that end its transaction ({@link CancelReason}). */
    protected static final class SessionEvent {
        static final CancelReason WEBVIEW_DESTROYED = CancelReason.WEBVIEW_DESTROYED;
        static final CancelReason TIMEOUT = CancelReason.TIMEOUT;
        static final CancelReason URL_CHANGED = CancelReason.URL_CHANGED;
    }

    /** Sends the request of the step; its answer goes to the listener. */
    protected void dispatch(ConsumerRequest.Type step, PaymentEventListener listener) {
        handleRequest(step, listener);
    }

    /** Asks for the session's application token (its answer: onLoad). */
    protected void load(PaymentEventListener listener) {
        dispatch(ConsumerRequest.Type.APPLICATION_TOKEN, listener);
    }

    /** The partner is active, as it was: its shops are searched next. */
    protected void update(SessionUpdate update, PaymentEventListener listener) {
        listener.onRetrieveShops();
    }

    /** A transaction is under way: its status is read, rather than the partner's state. */
    protected boolean isPending() {
        return getTransactionToken() != null;
    }

    /** The transaction is over: the session forgets it. */
    protected void closeSession() {
        setTransaction(null, returnUrl);
    }

    /** The partner's state read now, with the one read before (the same, at the first answer). */
    public void onUpdate(String partnerStatus) {
        SessionUpdate update = new SessionUpdate(partnerStatus, this.partnerStatus == null ? partnerStatus : this.partnerStatus);
        this.partnerStatus = partnerStatus;
        onUpdate(update);
    }

    public abstract void onUpdate(SessionUpdate update);
}
