package o;

import java.util.ArrayList;

import org.json.JSONArray;

import payments.PaymentItem;
import shared.SdkError;

/**
 * The bill consumer SDK's session listener (o/PaymentController.java): the answers of the SDK's
 * requests, as {@link MeteringRequestHandler} hands them to its {@link FocusMeteringCallback},
 * under the session's names. The partner's state (onUpdate) is read by {@link PaymentBaseContext}.
 */
public interface PaymentEventListener extends FocusMeteringCallback {
    void onStatus(ResultCode status);

    void onOpened();

    void onResult(SdkError result);

    void onInit();

    void onResultEvent(CheckoutResult result);

    void onAction(ConsumerRequest.Type step);

    void onUpdate(SessionUpdate update);

    void onPayment(ArrayList<PaymentItem> items);

    void onRetrieveShops();

    /** The start-up check's answer: an update wanted is optional, no answer is an error. */
    @Override
    default void onStartupStatus(StartupStatus status) {
        onStatus(status == StartupStatus.UPDATE ? ResultCode.UPDATE_OPTIONAL : status == StartupStatus.ERROR ? ResultCode.ERROR : ResultCode.NOTHING);
    }

    @Override
    default void onBillOpened() {
        onOpened();
    }

    @Override
    default void onError(SdkError error) {
        onResult(error);
    }

    @Override
    default void onTimeout() {
        onInit();
    }

    @Override
    default void onResult(CheckoutResult result) {
        onResultEvent(result);
    }

    /** The shops found, each by its id. */
    @Override
    default void onPayment(JSONArray shops) {
        ArrayList<PaymentItem> items = new ArrayList<>();
        for (int i = 0; i < shops.length(); i++) {
            items.add(new PaymentItem(shops.optJSONObject(i).optInt("shopId", -1)));
        }
        onPayment(items);
    }

    /** The mediator's check of the bill app, which the session doesn't make. */
    @Override
    default void onInstallationValid() {
    }
}
