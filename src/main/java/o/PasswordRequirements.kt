/*
 * Drives a password-setting screen. validatePasswordFields flags empty input fields,
 * updateRequirements marks three requirement rows as met or failed as the user types, and
 * submitPassword sends the new password with the session id. The hasMatch flag is shared by
 * updateRequirements and showError, and only resetRequirements clears it, so call
 * resetRequirements when starting over. Request outcomes go to the request manager before the
 * inherited onSuccess or onError handlers run.
 */
package o

import android.app.Activity
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import it.albelor.profile.R
import java.util.regex.Pattern

class PasswordRequirements(override val activity: Activity, override val profileViewModel: ProfileViewModel) : BaseProfileController(activity, profileViewModel) {

    /**
     * Stays true once any input has matched any pattern; until then, updates with fromSum set
     * leave failed rows untouched.
     */
    private var hasMatch = false
    val passwordApi = PasswordApi(profileViewModel)
    /**
     * Each is checked with lookingAt from the start: at least one uppercase letter, at least one
     * digit, and a whole input of eight or more characters. Each index matches the requirement row
     * at the same position.
     */
    private var patterns: List<String> = listOf("(?=.*[A-Z])", "(?=.*[0-9])", "^.{8,}$")

    companion object {
        @JvmStatic
        fun validatePasswordFields(oldPass: FieldLayout?, newPass: FieldLayout, repeatPass: FieldLayout): Boolean {
            var doAgain = false
            val oldPassLenght = oldPass?.editText?.text?.toString()?.isEmpty()
            val passLenght = newPass.editText!!.text.toString().isEmpty()
            val repeatPassLenght = repeatPass.editText!!.text.toString().isEmpty()

            if (oldPassLenght != null && oldPassLenght) {
                ErrorIndicator.setError(oldPass, false, " ")
                doAgain = true
            }

            if (passLenght) {
                ErrorIndicator.setError(newPass, false, " ")
                doAgain = true
            }

            if (repeatPassLenght) {
                ErrorIndicator.setError(repeatPass, false, " ")
                doAgain = true
            }
            return doAgain
        }
    }

    fun submitPassword(password: String) {
        // The session id holder is created on first access
        if (profileViewModel.sessionId == null) profileViewModel.sessionId = MutableLiveData()
        // Returns without sending when the session id has no value, which is always so right after
        // the holder is created above.
        val sessionId = profileViewModel.sessionId?.value ?: return
        // The request is serialised with Gson and parsed back into a JsonObject. Both outcomes
        // notify FIRST_ACCESS_PASSWORD, and a failure also carries the ERROR status and its
        // description.
        useCase.api.setPassword(Gson().toJson(PasswordRequest(AttachState.SET_PASSWORD.name, sessionId = sessionId, password = password)).let { JsonParser.parseString(it) as JsonObject },
            {
                ApiSession.get().value.requestManager.send(RequestType.FIRST_ACCESS_PASSWORD, Bundle())
                onSuccess(it)
            },
            {
                ApiSession.get().value.requestManager.send(RequestType.FIRST_ACCESS_PASSWORD, RequestFactoryHelper.of(ResponseStatus.ERROR.toString() to it.description))
                onError(it)
            }
        )
    }

    fun updateRequirements(sequence: CharSequence, passwordRequirements: ArrayList<RequirementItem>, fromSum: Boolean) {
        // Example: "Ab" sets hasMatch through the uppercase pattern, while "ab" leaves it false;
        // passwordRequirements needs at least three rows.
        if (!hasMatch) hasMatch = patterns.any { s -> Pattern.compile(s).matcher(sequence.toString()).lookingAt() }

        if (Pattern.compile(patterns[0]).matcher(sequence.toString()).lookingAt()) {
            with(passwordRequirements[0]) {
                imageView.setImageResource(R.drawable.ic_requirement_success)
                text.setTextColor(ContextCompat.getColor(activity, R.color.grey_4f))
            }
        } else showError(passwordRequirements[0], fromSum)

        if (Pattern.compile(patterns[1]).matcher(sequence.toString()).lookingAt()) with(passwordRequirements[1]) {
            imageView.setImageResource(R.drawable.ic_requirement_success)
            text.setTextColor(ContextCompat.getColor(activity, R.color.grey_4f))
        } else showError(passwordRequirements[1], fromSum)

        if (Pattern.compile(patterns[2]).matcher(sequence.toString()).lookingAt()) with(passwordRequirements[2]) {
            imageView.setImageResource(R.drawable.ic_requirement_success)
            text.setTextColor(ContextCompat.getColor(activity, R.color.grey_4f))
        } else showError(passwordRequirements[2], fromSum)
    }

    private fun showError(callback: RequirementItem, fromSum: Boolean) {
        // A failed row keeps its current icon only when fromSum is set and nothing has matched
        // yet.
        if (hasMatch || !fromSum) with(callback) {
            imageView.setImageResource(R.drawable.ic_requirement_error)
            text.setTextColor(ContextCompat.getColor(activity, R.color.grey_4f))
        }
    }

    fun resetRequirements(list: ArrayList<RequirementItem>) {
        // Clears the latch so later fromSum updates again hide failures until something matches.
        hasMatch = false
        list.forEach {
            it.imageView.setImageResource(R.drawable.circle_grey)
            it.text.setTextColor(ContextCompat.getColor(activity, R.color.grey_bc))
        }
    }

    override fun getContainerId(): Int = R.id.profile_disambiguation
}
