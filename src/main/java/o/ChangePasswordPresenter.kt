package o

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.ixmetor.albelor.R
import java.util.regex.Pattern

/**
 * The change-password form's logic: the password rules shown while typing (a capital letter, a
 * number, 8 characters, in this order), the empty-field check and the change request, whose
 * outcome goes to the view model (passwordChanged on success, formValidated with the error).
 */
class ChangePasswordPresenter(private val activity: FragmentActivity, private val viewModel: ProfileViewModel) {

    private var hasMatch = false
    private val patterns = listOf("(?=.*[A-Z])", "(?=.*[0-9])", "^.{8,}$")

    /** Marks each rule met or not; with [fromTyping], unmet rules show as errors only once some rule is met. */
    fun updateRules(sequence: CharSequence, rules: ArrayList<PasswordRuleView>, fromTyping: Boolean) {
        if (!hasMatch) hasMatch = patterns.any { Pattern.compile(it).matcher(sequence.toString()).lookingAt() }
        patterns.forEachIndexed { i, pattern ->
            val rule = rules.getOrNull(i) ?: return@forEachIndexed
            if (Pattern.compile(pattern).matcher(sequence.toString()).lookingAt()) {
                rule.imageView.setImageResource(R.drawable.ic_requirement_success)
                rule.text.setTextColor(ContextCompat.getColor(activity, R.color.grey_4f))
            } else if (hasMatch || !fromTyping) {
                rule.imageView.setImageResource(R.drawable.ic_requirement_error)
                rule.text.setTextColor(ContextCompat.getColor(activity, R.color.grey_4f))
            }
        }
    }

    fun resetRules(rules: ArrayList<PasswordRuleView>) {
        hasMatch = false
        rules.forEach {
            it.imageView.setImageResource(R.drawable.circle_grey)
            it.text.setTextColor(ContextCompat.getColor(activity, R.color.grey_bc))
        }
    }

    /** Marks each empty field; true when any of them is empty. */
    fun hasEmptyFields(oldPassword: FieldLayout, newPassword: FieldLayout, repeatPassword: FieldLayout): Boolean {
        var empty = false
        for (field in listOf(oldPassword, newPassword, repeatPassword)) {
            if (field.editText?.text.isNullOrEmpty()) {
                FieldErrorHelper.setState(field, false, " ")
                empty = true
            }
        }
        return empty
    }

    /** Asks the backend to replace the user's [oldPassword] with [newPassword]. */
    fun changePassword(oldPassword: String, newPassword: String) {
        val body = JsonObject().apply {
            addProperty("oldPassword", oldPassword)
            addProperty("newPassword", newPassword)
        }
        if (viewModel.passwordChanged == null) viewModel.passwordChanged = androidx.lifecycle.MutableLiveData()
        if (viewModel.formValidated == null) viewModel.formValidated = androidx.lifecycle.MutableLiveData()
        RequestSender().put(ApiConstants.BEARER_USER_TOKEN, PATH, body, object : app.Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) = viewModel.passwordChanged!!.postValue(Response(true))

            override fun error(error: ErrorResponse) = viewModel.formValidated!!.postValue(error)
        }, false, GenericPostParameters(true))
    }

    companion object {
        const val PATH = "/vertical/acme/sm/users/password/1.0.0"
    }
}
