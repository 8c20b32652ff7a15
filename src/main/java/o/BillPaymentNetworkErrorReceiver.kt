/*
 * Passes the payment view model's current network error to BillPaymentFragment.bindError, then
 * posts null so the stored network error is cleared.
 */
package o

internal class BillPaymentNetworkErrorReceiver(
    private val owner: BillPaymentFragment
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        val networkError = BillPaymentFragment.getPaymentViewModel(owner)?.networkError?.value!!
        BillPaymentFragment.bindError(owner, networkError)
        BillPaymentFragment.getPaymentViewModel(owner)?.networkError?.postValue(null)
    }
}
