/*
 * On each notification, takes the payment view model's current network error and hands it to
 * PagoBolloFragment.bindError, ignoring the payload.
 */
package o

internal class PagoBolloNetworkErrorReceiver(
    private val owner: PagoBolloFragment
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        val mode = owner
        val crossPlatformOptions =
           PagoBolloFragment.getPaymentViewModel(mode)?.networkError?.value!!

        PagoBolloFragment.bindError(mode, crossPlatformOptions)
    }

}
