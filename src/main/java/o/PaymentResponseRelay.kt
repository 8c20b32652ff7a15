/*
 * Relays a PaymentResponse to the wrapped callback without altering it.
 */
package o

internal class PaymentResponseRelay(private val callback: (PaymentResponse) -> Unit) :
    (PaymentResponse) -> Unit {
    override fun invoke(response: PaymentResponse) = callback(response)
}
