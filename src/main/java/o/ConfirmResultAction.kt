/*
 * Handles the recharge result. A true result navigates to the QR code list, and a false one
 * reports failure to the form. Any result that is not a Boolean throws ClassCastException.
 */
package o

import android.app.Activity

internal class ConfirmResultAction(private val owner: ConfirmAction) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        if (result as Boolean) {
            val navigator = Navigator.from(owner.outer.outer.activity)
            val host = NavigationHost(owner.outer.outer.activity as Activity)
            navigator.navigate(
                Destination.PAYMENT_SECTION_T_RICARICA_QRCODE_LIST,
                host
            )
        } else
            owner.outer.outer.onRechargeFailed()
    }

}
