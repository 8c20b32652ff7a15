/*
 * Handles a failed payment verification. It records the error under PAYMENT_VERIFY, records a
 * SNAP_AND_PAY action, logs the message and posts the error to the given view model's errorEvent.
 */
package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class RatingListener(
    private val store: PaymentCreator,
    private val viewModel: PaymentCreatorViewModel
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override operator fun invoke(o: Any?): Unit {
        val it =
            o as PaymentError
        PaymentStateManager
            .instance
            .trackError(
                it.message,
                PaymentStateManager.Action.PAYMENT_VERIFY
            )
        PaymentStateManager
            .instance
            .trackAction(PaymentStateManager.Action.SNAP_AND_PAY)

        // A null message is logged as an empty string, while trackError above still gets the raw,
        // possibly null, message.
        val error = it.message ?: ""
        PaymentCreator.logError(error)

        (viewModel.errorEvent.value as MutableLiveData<Any?>).postValue(it)
        return Unit
    }

}
