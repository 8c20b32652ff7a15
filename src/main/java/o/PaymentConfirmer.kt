/*
 * Ignores its argument and shows the payment request for POSTAL_BILL, passing true.
 */
package o

import kotlin.jvm.internal.Lambda
import o.ChargeMode as BillType

internal class PaymentConfirmer(private val request: BillPaymentFragment) : Lambda<Unit>(1), Function1<Any, Unit> {
    override fun invoke(it: Any) {
        paymentRequest(request)?.show(true, BillType.POSTAL_BILL)
    }
}
