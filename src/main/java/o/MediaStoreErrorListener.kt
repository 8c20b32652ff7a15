/*
 * Sends every Braintree error, including a null exception, to the saver's fail call.
 */
package o

import com.braintreepayments.api.interfaces.BraintreeErrorListener

class MediaStoreErrorListener(private val store: MediaStoreSaver) : BraintreeErrorListener {
    override fun onError(e: Exception?) = store.fail()
}
