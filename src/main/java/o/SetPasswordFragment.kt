package o

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import it.albelor.profile.R

/**
 * The first access's password (SET_PASSWORD, destination first_access_set_password; written: the first
 * commit has the route, no class): [PasswordRequirements] shows its rules as it is typed and sends it.
 */
class SetPasswordFragment : Fragment(R.layout.fragment_first_access_set_password) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val controller = PasswordRequirements(requireActivity(), ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java))
        val password = view.findViewById<FieldLayout>(R.id.set_password_container)
        val repeat = view.findViewById<FieldLayout>(R.id.set_password_repeat_container)
        val rules = arrayListOf(
            RequirementItem(view.findViewById(R.id.capital_letter_view), view.findViewById(R.id.capital_letter_text)),
            RequirementItem(view.findViewById(R.id.number_view), view.findViewById(R.id.number_text)),
            RequirementItem(view.findViewById(R.id.lenght_view), view.findViewById(R.id.lenght_text)),
        )
        password.editText!!.doAfterTextChanged {
            if (it.isNullOrEmpty()) controller.resetRequirements(rules) else controller.updateRequirements(it, rules, true)
        }
        view.findViewById<View>(R.id.confirm_button).setOnClickListener {
            if (PasswordRequirements.validatePasswordFields(null, password, repeat)) return@setOnClickListener
            val value = password.editText!!.text.toString()
            if (value != repeat.editText!!.text.toString()) {
                ErrorIndicator.setError(repeat, false, getString(R.string.change_password_not_match))
                return@setOnClickListener
            }
            controller.updateRequirements(value, rules, false)
            controller.submitPassword(value)
        }
    }
}
