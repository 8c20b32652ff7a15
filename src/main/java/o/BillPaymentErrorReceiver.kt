/*
 * Shows the payment view model's current error through ErrorBinder, then posts null to clear the
 * stored error, ignoring the payload.
 */
package o

internal class BillPaymentErrorReceiver(
    private val owner: BillPaymentFragment
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        val error = BillPaymentFragment.getPaymentViewModel(owner)?.error?.value!!
        ErrorBinder.showError(owner, error, null)
        BillPaymentFragment.getPaymentViewModel(owner)?.error?.postValue(null)
    }
}
