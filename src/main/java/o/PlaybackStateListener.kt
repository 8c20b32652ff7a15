/*
 * Handles a PaymentError for the action given at construction. It records the error message
 * against that action, then posts the error to errorEvent, whose value is cast to MutableLiveData.
 */
package o

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class PlaybackStateListener(
    private val store: PaymentCreator,
    private val receiver: PaymentStateManager.Action
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Unit {
        val it =
            o as PaymentError

        PaymentStateManager.instance
            .trackError(
                it.message,
                receiver
            )
        (store.paymentCreatorViewModel.errorEvent.value as MutableLiveData<Any?>).postValue(it)
        return
    }
}
