/*
 * Sends a SET_NEW_EMAIL request carrying the given address through the view-port service. A loader
 * is shown first, and the reply goes to the inherited response and failure handlers.
 */
package o

import android.app.Activity
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController

class ChangeEmailAction(activity: Activity, profileViewModel: ProfileViewModel, firstHolder: FieldLayout?,
                        secondHolder: FieldLayout?) : BaseAction(activity, profileViewModel,
        UpdateType.CHANGE_EMAIL) {

    /**
     * The constructor parameters are exposed again as public read-only properties; setNewEmail
     * uses none of them.
     */
    val firstHolder = firstHolder
    val secondHolder = secondHolder
    val activity = activity

    fun setNewEmail(newEmail: String) {
        LoaderController.showLoader()

        val jsonObject = JsonObject()
        jsonObject.addProperty("action", EmailAction.SET_NEW_EMAIL.name)
        jsonObject.addProperty("email", newEmail)
        viewPort.service.sendRequest(jsonObject, { response -> handleResponse(response) },
                { handleFailure(it) }, null)
    }
}
