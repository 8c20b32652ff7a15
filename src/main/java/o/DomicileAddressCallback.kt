/*
 * Callback run with an address lookup result; it stores the result as the registration's domicile
 * and then opens the confirmation flow. The record combines the form's province, municipality and
 * street number with the response's toponym, street and zip code under a fixed country. An
 * existing domicile object is updated in place; otherwise a new one is created. Both steps read
 * the singleton RegistrationSession, so nothing is stored or launched when it holds no
 * registration.
 */
package o

import android.app.Activity

internal class DomicileAddressCallback(private var filter: DomicileAddressForm) :
    (AddressResponse) -> Unit {
    override fun invoke(safeAddressResponse: AddressResponse) {
        val filter = this.filter

        val address = safeAddressResponse
        // Update the stored domicile, or create it when none exists yet
        RegistrationSession.instance.registration?.domicileDataObject?.let {
            it.domicileAddress = DomicileRecord(
                filter.province,
                filter.municipality,
                Country("0086", "ITALIA"),
                address.address?.toponym,
                address.address?.street,
                filter.streetNumber,
                address.address?.zipCode
            )
            it.domicileMatchesResidence = filter.domicileMatchesResidence
        } ?: run {
            RegistrationSession.instance.registration?.domicileDataObject = Domicile(
                filter.domicileMatchesResidence, DomicileRecord(
                    filter.province,
                    filter.municipality,
                    Country("0086", "ITALIA"),
                    address.address?.toponym,
                    address.address?.street,
                    filter.streetNumber,
                    address.address?.zipCode
                )
            )
        }


        RegistrationSession.instance.registration?.domicileDataObject?.let {
            // The form's context must be an Activity, since the cast throws otherwise.
            FlowLauncher.launch(
                FlowLauncher.defaultFlow,
                filter.context as Activity,
                true,
                true,
                false,
                DomicileConfirmAction(
                    filter,
                    it
                ),
                18
            )
        }
    }
}
