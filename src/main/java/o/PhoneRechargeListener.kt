/*
 * Attaches a received phone recharge to its transaction detail. It then posts a CompletedPayment
 * to the activity's result view model, makes the detail current and opens the digital receipt
 * screen.
 */
package o

import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class PhoneRechargeListener(
    private val store: PaymentCreator,
    private val value: TransactionDetail,
    private val template: PaymentContext
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override operator fun invoke(o: Any?): Unit {
        // The cast throws ClassCastException if the callback delivers anything other than a
        // PhoneRecharge.
        val it =
            o as PhoneRecharge
        value.phoneRecharge = it

        // store.activity must be a FragmentActivity, or this cast fails.
        PaymentResultViewModel.of(
            store.activity as FragmentActivity
        ).result.value.postValue(
            CompletedPayment(
                value,
                store.paymentData,
                template
            )
        )
        TransactionDetail.setCurrent(value)

        AppNavigator.getInstance(
            store.activity
        ).navigateTo(
            Destination.PAYMENT_COMPLETED_DIGITAL_RECEIPT
        )
        return Unit
    }
}
