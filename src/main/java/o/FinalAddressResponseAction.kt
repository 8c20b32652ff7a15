/*
 * Forwards a received address response to the handler's parent through onAddress.
 */
package o

internal class FinalAddressResponseAction(
    private val handler: AddressDialogHandler,
) : (AddressResponse) -> Unit {

    override fun invoke(response: AddressResponse) {
        handler.parent.onAddress(response)
    }

}
