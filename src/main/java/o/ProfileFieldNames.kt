/*
 * Holds the key strings for profile fields, each spelled exactly as its property name, next to a
 * ProfileHelper built from the given view model.
 */
package o

class ProfileFieldNames(profileViewModel: ProfileViewModel){
    /**
     * A new helper is built for each instance, and the view model is not kept as a property.
     */
    var profileHelper = ProfileHelper(profileViewModel)

    val id = "id"
    val sex ="sex"
    val enabledNotification = "enabledNotification"
    val birthDate = "birthDate"
    val birthCountry = "birthCountry"
    val birthProvince = "birthProvince"
    val birthCity = "birthCity"
    val homeCountry = "homeCountry"
    val homeProvince = "homeProvince"
    val homeZipCode = "homeZipCode"
    val homeCity = "homeCity"
    val homeAddress = "homeAddress"
    val domicileCountry = "domicileCountry"
    val domicileProvince = "domicileProvince"
    val domicileCity = "domicileCity"
    val domicileAddress = "domicileAddress"
    val domicileZipCode = "domicileZipCode"
    val acceptanceDate = "acceptanceDate"
    val termsAndConditions = "termsAndConditions"
    val fiscalCode = "fiscalCode"
}
