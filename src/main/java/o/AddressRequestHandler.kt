/*
 * Starts the address fetch on the shared client, with AddressResponseHandler and
 * AddressFailureHandler as its two callbacks.
 */
package o

import kotlin.jvm.internal.Lambda

internal class AddressRequestHandler(val loader: AddressLoader) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val onDone = AddressResponseHandler(this)
        val onFailure = AddressFailureHandler(this)
        loader.state.client.fetchAddress(onDone, onFailure)
    }
}
