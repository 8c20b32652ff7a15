/*
 * Validates and submits a new email address when the confirm button is clicked. The click clears
 * the old error, rejects a blank field, trims the text, then checks isValid; each failure sets an
 * error message on the field. Only after both checks pass does it hide the keyboard and send a
 * SET_MAIL_ADDRESS request. Success finishes the activity.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.profile.R

class EmailChangeHandler(private val activity: Activity, private val profileViewModel: ResultViewModel) :
    ProfileSectionController(activity, profileViewModel), View.OnClickListener {

    override val profileLoginId: Int
        get() = R.id.profile_login

    private val emailContainer = activity.findViewById<EditTextHolder>(R.id.email_container)

    init {
        activity.findViewById<Button>(R.id.confirm_button).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        var error = false

        emailContainer.error = null

        // Whitespace-only input counts as empty; if the edit text or its text is null the
        // comparison is false and this check is skipped.
        if (emailContainer.editText?.text?.isBlank() == true) {
            emailContainer.error = activity.getString(R.string.change_email_empty_field_string)
            error = true
        }

        if (!error) {
            // The trimmed text is written back so that isValid and the request both see it without
            // surrounding spaces.
            emailContainer.editText?.setText(
                emailContainer.editText?.text?.let {
                    it.trim()
                }
            )

            if (!emailContainer.isValid()) {
                emailContainer.error = activity.getString(R.string.change_email_validity_error)
                error = true
            }
        }

        if (!error) {
            hideKeyboard()
            emailContainer.error = null

            if (profileViewModel.sessionId == null) {
                // A newly created holder has a null value, so the block below is skipped and no
                // request is sent until a session id is set elsewhere.
                profileViewModel.sessionId = MutableLiveData<String>()
            }

            profileViewModel.sessionId?.value?.let { sessionId ->
                val email = emailContainer.editText?.text.toString()
                val response: (SetEmailAddressResponse) -> Unit = { activity.finish() }
                // A failed call leaves the screen open and shows no error.
                val failure: (ServiceError) -> Unit = { }
                val setEmailAddressRequest = SetEmailAddressRequest(
                    procedure = ProfileProcedureType.SET_MAIL_ADDRESS.name,
                    email = email,
                    sessionId = sessionId
                )
                // The request object is turned into a Gson JsonObject by serialising it and
                // parsing the result back.
                val json = JsonParser.parseString(Gson().toJson(setEmailAddressRequest)) as JsonObject
                profileService.api.setEmailAddress(json, response, failure)
            }
        }
    }
}
