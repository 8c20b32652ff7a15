package o

import android.content.Context

/** The consents screen's helper in [context]: the keys of the customer update and the call that sends it. */
class GdprController(viewModel: ProfileViewModel, val context: Context) {
    val keys = Keys(CustomerApi(viewModel))

    /** The fields of the customer update (the user's data and accepted terms), and its [api]. */
    class Keys(val api: CustomerApi) {
        val KEY_ID = "id"
        val KEY_FISCAL_CODE = "fiscalCode"
        val KEY_GENDER = "sex"
        val KEY_BIRTH_COUNTRY = "birthCountry"
        val KEY_BIRTH_DATE = "birthDate"
        val KEY_BIRTH_PROVINCE = "birthProvince"
        val KEY_BIRTH_CITY = "birthCity"
        val KEY_HOME_CITY = "homeCity"
        val KEY_HOME_ADDRESS = "homeAddress"
        val KEY_HOME_COUNTRY = "homeCountry"
        val KEY_HOME_PROVINCE = "homeProvince"
        val KEY_HOME_ZIP_CODE = "homeZipCode"
        val KEY_DOMICILE_ADDRESS = "domicileAddress"
        val KEY_DOMICILE_ZIP_CODE = "domicileZipCode"
        val KEY_DOMICILE_COUNTRY = "domicileCountry"
        val KEY_DOMICILE_PROVINCE = "domicileProvince"
        val KEY_DOMICILE_CITY = "domicileCity"
        val KEY_TERMS = "termsAndConditions"
        val KEY_TERM_ACCEPTANCE_DATE = "acceptanceDate"
        val KEY_NOTIFICATION = "enabledNotification"
    }
}
