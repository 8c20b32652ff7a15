/*
 * Sends a request to change the user's phone number through the base presenter's sender, with a
 * loader on screen until a callback fires, and offers a static check that two fields hold the same
 * text.
 */
package o

import android.app.Activity
import android.view.WindowManager
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController

class ChangePhoneNumberPresenter(val activity: Activity, profileViewModel: ProfileViewModel) :
    BasePresenter(activity, profileViewModel, UpdateType.CHANGE_PHONE) {

    companion object {
        @JvmStatic
        fun sameText(field1: FieldLayout, field2: FieldLayout): Boolean {
            // A missing edit text gives null text, and toString on null yields "null", so two
            // fields without edit texts compare equal.
            val field1String = field1.editText?.text.toString()
            val field2String = field2.editText?.text.toString()
            return (field1String == field2String)
        }
    }

    init {
        // keep the layout unchanged when the soft keyboard opens
        activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    // region Public Methods
    fun changePhoneNumber(newPhoneNumber: String) {
        // Each callback hides the loader before handing on its result, so it closes on success and
        // on failure alike.
        LoaderController.showLoader()

        senderHolder.putChangePhoneSender.let { sender ->
            val onSuccessCall: (ChangePhoneResponse) -> Unit = {
                LoaderController.hideLoader()
                handleResponse(it)
            }

            val onFailureCall: (ChangePhoneFailure) -> Unit = {
                LoaderController.hideLoader()
                handleFailure(it)
            }

            // The request body carries the action's enum name and the new number under msisdn.
            val params: JsonObject = JsonObject().apply {
                addProperty("action", ChangePhoneAction.SET_NEW_MSISDN.name)
                addProperty("msisdn", newPhoneNumber)
            }

            sender.send(params, onSuccessCall, onFailureCall, null)
        }
    }

}
