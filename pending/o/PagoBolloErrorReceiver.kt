/*
 * On each notification, reads the payment view model's current error and shows it through
 * ErrorBinder, ignoring the payload.
 */
package o

internal class PagoBolloErrorReceiver(
    private val mode: PagoBolloFragment
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        val crossPlatformOptions =
           PagoBolloFragment.getPaymentViewModel(mode)?.error?.value!!

        ErrorBinder.showError(mode, crossPlatformOptions, null)
    }
}
