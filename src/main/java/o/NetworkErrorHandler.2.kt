/*
 * Callback that passes the payment view model's current network error to the fragment for display.
 */
package o

class NetworkErrorHandler(
    private val fragment: PaymentFragment

): (Any) -> Unit {
    override fun invoke(it: Any) {
        val error = fragment.paymentViewModel?.networkError?.value
        fragment.showNetworkError(error!!)
    }
}
