/*
 * Sends every Braintree cancel to the saver's fail call, ignoring the cancel code.
 */
package o

import com.braintreepayments.api.interfaces.BraintreeCancelListener

class MediaStoreCancelListener(private val store: MediaStoreSaver) : BraintreeCancelListener {
    override fun onCancel(code: Int) = store.fail()
}
