/*
 * Sends an authorized username update to the server. On success it copies the pending new email or
 * phone number from the activity-scoped view model into the current session's profile, clears that
 * pending value and the saved login credentials, closes dialogs and shows a result dialog. The
 * constructor builds the request sender from the activity's view model, so the activity must be a
 * FragmentActivity. Both callbacks hide the loader before anything else, and a failure only shows
 * a generic retry message.
 */
package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.SharedPreferencesManager
import it.albelor.profile.R
import app.RequestOptions as RequestAuth
import o.ApiError as RequestError
import o.ProfileViewModel as ResultViewModel
import o.RequestSenderHolder as ProfileService
import o.ServerAction as AuthorizedAction
import o.ServerResponse as AuthorizedUpdateResponse
import o.UserSession as ZoomControlHolder

/**
 * Completes an email address or phone number change once the user has
 * authorized it.
 */
class ContactChangeHandler(activity: Activity, sessionId: String, operation: String) {
    /**
     * Request sender built in init from the activity-scoped view model; submit sends every request
     * through its api.
     */
    private val port: ProfileService

    /**
     * Activity that hosts this handler.
     */
    val activity: Activity = activity

    /**
     * Indicates if the contact change is being used to modify an email address
     * or a phone number.
     */
    var operation: String = operation

    /**
     * The cast throws ClassCastException for a non-FragmentActivity, and the provider returns the
     * same activity-scoped instance that submit reads later.
     */
    init {
        val viewModel = ViewModelProvider(activity as FragmentActivity).get(ResultViewModel::class.java)
        port = ProfileService(viewModel)
    }

    /**
     * Sends the authorization for the contact change. On success the new
     * email address or phone number is applied, the stored credentials are
     * cleared, open dialogs are dismissed and a success message is shown.
     * On failure a generic error is shown.
     *
     * @param sessionId the session of the contact change.
     * @param encryptedData the auth code followed by the auth session token.
     * @param key not used.
     */
    fun submit(sessionId: String, encryptedData: List<String>, key: String) {
        // Success callback: a false or null result only hides the loader, with no dialog and no
        // state change.
        val response: (AuthorizedUpdateResponse) -> Unit = {
            LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
            if (it.result == true) {
                if (operation == CardState.CHANGE_EMAIL.value) {
                    val viewModel = ViewModelProvider(activity as FragmentActivity).get(ResultViewModel::class.java)
                    // newEmail may be null on the view model; filling it with an empty
                    // MutableLiveData keeps the later value access safe.
                    if (viewModel.newEmail == null) {
                        viewModel.newEmail = MutableLiveData()
                    }
                    // A pending email is applied only if non-null, to both the profile and the
                    // secondary record, each skipped when null.
                    viewModel.newEmail?.value?.let { newEmail ->
                        ZoomControlHolder.current().profile?.email = newEmail
                        ZoomControlHolder.current().secondary?.email = newEmail
                    }
                    // Same owner and class yield the same instance, so this clears the email just
                    // applied and leaves nothing pending.
                    val viewModel2 = ViewModelProvider(activity).get(ResultViewModel::class.java)
                    if (viewModel2.newEmail == null)  {
                        viewModel2.newEmail = MutableLiveData()
                    }
                    viewModel2.newEmail!!.value = null
                    // Fingerprint login is switched off and the saved username and password
                    // removed.
                    SharedPreferencesManager.getDefaultInstance().write(app.LoginPresenter.fingerEnabledKey, false)
                    SharedPreferencesManager.getDefaultInstance().remove("username")
                    SharedPreferencesManager.getDefaultInstance().remove("password")
                } else if (operation == CardState.CHANGE_MSISDN.value) {
                    val viewModel = ViewModelProvider(activity as FragmentActivity).get(ResultViewModel::class.java)
                    if (viewModel.newPhoneNumber == null)  {
                        viewModel.newPhoneNumber = MutableLiveData()
                    }
                    // The pending number goes to profile.phone and secondary.msisdn.
                    viewModel.newPhoneNumber?.value?.let { newPhoneNumber ->
                        ZoomControlHolder.current().profile?.phone = newPhoneNumber
                        ZoomControlHolder.current().secondary?.msisdn = newPhoneNumber
                    }
                    val viewModel2 = ViewModelProvider(activity).get(ResultViewModel::class.java)
                    if (viewModel2.newPhoneNumber == null)  {
                        viewModel2.newPhoneNumber = MutableLiveData()
                    }
                    // The !! cannot fail because the null case was filled just above.
                    viewModel2.newPhoneNumber!!.value = null
                    SharedPreferencesManager.getDefaultInstance().write(app.LoginPresenter.fingerEnabledKey, false)
                    SharedPreferencesManager.getDefaultInstance().remove("username")
                    SharedPreferencesManager.getDefaultInstance().remove("password")
                }
                // Runs for any true result, even when operation matched neither branch.
                DialogManager.currentDialog(activity).dismissAll()

                val title: String
                val body: String
                if (operation == CardState.CHANGE_MSISDN.value) {
                    title = activity.getString(R.string.change_phone_number_success)
                    body = activity.getString(R.string.change_phone_number_success_description)
                } else if (operation == CardState.CHANGE_EMAIL.value) {
                    title = activity.getString(R.string.change_email_success)
                    body = activity.getString(R.string.change_email_success_description)
                } else {
                    // An unmatched operation gets an empty title and body, yet the dialog is still
                    // shown.
                    title = ""
                    body = ""
                }
                DialogPresenter.show(activity, ErrorDialogConfig(title, body, IconType.NONE, 0, 5))
            }
        }
        // Failure callback for any request error; no view model field or preference is touched.
        val failure: (RequestError) -> Unit = {
            LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
            val title = activity.getString(R.string.generic_error)
            val body = activity.getString(R.string.error_retry_generic)
            DialogPresenter.show(activity, ErrorDialogConfig(title, body, IconType.NONE, 0, 5))
        }

        // The body carries the action name and session, plus the auth code and token from
        // encryptedData positions 0 and 1; a shorter list throws IndexOutOfBoundsException before
        // anything is sent.
        val parameter = JsonObject()
        parameter.addProperty("action", AuthorizedAction.AUTHORIZED_UPDATE_USERNAME.name)
        parameter.addProperty("sessionId", sessionId)
        parameter.addProperty("authCode", encryptedData[0])
        parameter.addProperty("authSessionToken", encryptedData[1])
        // The auth code is passed both in the body and in the RequestAuth options; response or
        // failure runs with the outcome.
        port.api.call(parameter, response, failure, RequestConfig(true, RequestAuth(true, null, encryptedData[0], null, null, 16), 0, 60000))
    }
}
