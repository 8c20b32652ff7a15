/*
 * Callback for an address response that first stores the new IBAN in the shared profile state. It
 * then observes the profile repository with a ProfileObserver, fed the state's initial values,
 * that IBAN, three address fields and the camera info's anagraphic data.
 */
package o

class ProfileAddressUpdater(private val state: ProfileState, private val newIban: String) : (AddressResponse) -> Unit {
    override fun invoke(addressResponse: AddressResponse) {
        state.ibanVoucher = newIban
        val newState = state
        val anagraphicData = ZoomControl.holder().value.cameraInfo?.anagraphicDataObject
        val cod = newState.initialNumber
        val newIcon = newState.initialZipCode
        val newIBAN = newState.ibanVoucher
        // The local names do not match the fields read: city holds the street, zip the toponym and
        // cod_card the zip code, and they are passed to ProfileObserver in that order.
        val city = addressResponse.address?.street
        val zip = addressResponse.address?.toponym
        val cod_card = addressResponse.address?.zipCode
        newState.profileInteractor.repository.profile().observe(newState.listener, ProfileObserver(newState, newIcon, cod, newIBAN, city, zip, cod_card, anagraphicData))
    }
}
