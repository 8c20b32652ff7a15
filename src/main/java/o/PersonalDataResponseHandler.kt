/*
 * Stores the birth details from a personal-data reply in the user's anagraphic data, then starts
 * the address fetch through OperationGuard. Name, surname, gender and fiscal code come from the
 * stored personal data; birth city, date, prov and country come from the reply.
 */
package o

import kotlin.jvm.internal.Lambda

internal class PersonalDataResponseHandler(val loader: PersonalDataRequestAction) :
    Lambda<Unit>(1), (PersonalDataBundle) -> Unit {
    override fun invoke(response: PersonalDataBundle) {
        //update anagraphic data
        val anagraphicData = UserDataStore.config().value.holder?.anagraphicDataObject
        val firstName: String? = UserDataStore.config().value.personalData?.name
        val lastName = UserDataStore.config().value.personalData?.surname
        val gender = UserDataStore.config().value.personalData?.gender
        val fiscalCode = UserDataStore.config().value.personalData?.fiscalCode
        val city = response.birth?.city
        val day = response.birth?.date
        val prov = response.birth?.prov
        val country = response.birth?.country
        val meta =
            AnagraphicBirth(firstName, lastName, gender, fiscalCode, city, day, prov, country)
        // Updates the existing object's birth in place. If the holder itself is null, the
        // safe-call assignment below does nothing and the birth data is dropped.
        if (anagraphicData != null) {
            anagraphicData.birth = meta
        } else {
            UserDataStore.config().value.holder?.anagraphicDataObject = AnagraphicDataObject(meta)
        }
        val loader = loader.loader
        val nextStep = AddressRequestHandler(loader)
        OperationGuard.execute(OperationGuard.DEFAULT, loader.activity, false, true, false, nextStep, 0)
    }
}
