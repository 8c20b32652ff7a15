/*
 * Saves the communications screen's consents by rebuilding the customer record from the card
 * session. `ReadAction` reads the session's user profile and customer id and copies the personal
 * fields into a JSON body under the `GdprController.Keys` names. It then adds one entry per
 * accepted term and sends the body through the keys' API. The loader is hidden both when data is
 * missing and in the update's callback.
 */
package o

import android.app.Activity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import app.getInstance
import app.userProfile
import app.customer

/** The communications screen's saving of the consents: the user's profile, with its terms, goes to the backend. */
class PrivacyController(val activity: Activity, val viewModel: ResultViewModel) {

    /** Sends the session's profile (personal data and accepted terms); the loader closes with the answer. */
    class ReadAction(private val controller: PrivacyController) : () -> Unit {
        override fun invoke() {
            val profile = app.CardSession.getInstance().value.userProfile
            val customerId = app.CardSession.getInstance().value.customer?.id
            // With no profile or no customer id nothing is sent, but the loader still has to close
            // or it would stay shown.
            if (profile == null || customerId == null) {
                LoaderController.hideLoader()
                return
            }
            // The keys object gives both the field names and the API that sends the body, so both
            // come from one instance.
            val keys = GdprController.Keys(CustomerApi())
            val body = JsonObject()
            body.addProperty(keys.KEY_ID, profile.userId)
            body.addProperty(keys.KEY_FISCAL_CODE, profile.fiscalCode)
            body.addProperty(keys.KEY_GENDER, profile.gender)
            body.addProperty(keys.KEY_BIRTH_COUNTRY, profile.birthCountry)
            body.addProperty(keys.KEY_BIRTH_DATE, profile.birthDate)
            body.addProperty(keys.KEY_BIRTH_PROVINCE, profile.birthProvince)
            body.addProperty(keys.KEY_BIRTH_CITY, profile.birthCity)
            body.addProperty(keys.KEY_HOME_CITY, profile.homeCity)
            body.addProperty(keys.KEY_HOME_ADDRESS, profile.homeAddress)
            body.addProperty(keys.KEY_HOME_COUNTRY, profile.homeCountry)
            body.addProperty(keys.KEY_HOME_PROVINCE, profile.homeProvince)
            body.addProperty(keys.KEY_HOME_ZIP_CODE, profile.homeZipCode)
            val terms = JsonArray()
            // Each term becomes one object with its id as an Int and its acceptance date; an empty
            // terms list sends an empty array.
            profile.termsAndConditions.forEach {
                terms.add(JsonObject().apply {
                    addProperty(keys.KEY_ID, it.id.toInt())
                    addProperty(keys.KEY_TERM_ACCEPTANCE_DATE, it.acceptanceDate)
                })
            }
            body.add(keys.KEY_TERMS, terms)
            body.addProperty(keys.KEY_NOTIFICATION, profile.enabledNotification)
            // The loader closes inside the update's callback.
            keys.api.updateCustomer(customerId, body) { LoaderController.hideLoader() }
        }
    }
}
