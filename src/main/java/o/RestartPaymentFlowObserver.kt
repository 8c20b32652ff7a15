/*
 * Forwards a non-null observed value only when, cast to PaymentFlow.State.Result, its
 * restartPaymentFlow flag is true.
 */
package o

import androidx.lifecycle.Observer

/**
 * Observer wrapper dedicated to emitting true event.
 */
@Suppress("unused")
class RestartPaymentFlowObserver<T>(private val callback: (PaymentFlow.State.Result) -> Unit) : Observer<T> {
    override fun onChanged(response: T) {
        // Null values and results whose flag is false are dropped silently.
        if (response != null &&
            (response as PaymentFlow.State.Result).restartPaymentFlow) {
            callback(response)
        }
    }
}
