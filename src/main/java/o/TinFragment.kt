/*
 * Collects an eight-digit TIN on one onboarding step and keeps it in a view model scoped to
 * onboarding_nav_graph, so the value outlives this fragment while that graph is on the back stack.
 * The confirm button first checks for an empty field, which opens a dialog whose action stores an
 * empty TIN and goes back. It then checks the length, which shows an inline error unless exactly
 * eight characters were entered. Only then does it store the value with a leading '9' and move to
 * the next step. When the view state is restored, a stored nine-character value has its prefix
 * stripped and is put back in the field.
 */
package o

import it.albelor.helpers.utils.KeyboardUtils
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

class TinFragment :
    Fragment(R.layout.layout_os_income_information_tin) {

    private val viewModel: TinViewModel by navGraphViewModels(R.id.onboarding_nav_graph)
    private var tinEditText: SecureEditText? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tinHolder = view.findViewById<EditTextHolder>(R.id.income_information_tin_sti)
        tinEditText = view.findViewById(R.id.tin_et)

        view.findViewById<Button>(R.id.income_information_tin_code_btn).setOnClickListener {
            // The && short-circuits, so when the empty dialog is shown, the length check and its
            // error are skipped.
            if (!showIfEmpty(tinEditText) && isValidTin(tinHolder)) {
                KeyboardUtils.hideKeyboard(activity)
                // The stored value is the entered TIN prefixed with '9'
                val value = "9${tinEditText?.text}"
                // For example, entering 12345678 stores "912345678", which is nine characters and
                // so passes the restore check below.
                viewModel.state.tin = value
                NavigationHelper.of(requireActivity()).navigateNext()
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Only a nine-character value comes back: "912345678" becomes "12345678". The empty string
        // stored by the dialog action fails the check, so the field keeps its current text.
        viewModel.state.tin
            ?.takeIf { it.length == 9 }
            ?.substring(1)
            ?.let { tinEditText?.setText(it) }
    }

    private fun showIfEmpty(editText: SecureEditText?) : Boolean {
        val isEmpty = editText?.text.isNullOrEmpty()
        if (isEmpty) {
            DialogHelper.showDialogFlow(
                requireActivity(),
                requireActivity().getString(R.string.os_income_information_tin_popup_title),
                requireActivity().getString(R.string.os_income_information_tin_popup_description),
                requireActivity().getString(R.string.os_income_information_tin_popup_button)
            ) {
                // Runs only when the dialog action fires. The empty value it stores is not nine
                // characters long, so it is never written back into the field.
                viewModel.state.tin = ""
                NavigationHelper.of(requireActivity()).navController.navigateUp()
            }
        }
        // Returns true as soon as the dialog is shown, whatever the user then does, so the click
        // handler does nothing more.
        return isEmpty
    }

    private fun isValidTin(editTextHolder: EditTextHolder) : Boolean {
        // If the holder has no edit text, the check fails without showing an error. Otherwise only
        // a length of exactly 8 passes, so 7 or 9 characters show the error.
        val length = editTextHolder.editText?.text?.length ?: return false
        val valid = length == 8
        if (!valid) {
            InputErrorHelper.setError(
                editTextHolder,
                false,
                requireActivity().getString(R.string.os_income_information_tin_error)
            )
        }
        return valid
    }

}
