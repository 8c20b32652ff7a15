package payments;

import shared.SdkError;

/** The host's callback of the bill SDK's session (o/PaymentController.java): each result code it reaches. */
public interface ResultCallback {
    void onResult(SdkError result);
}
