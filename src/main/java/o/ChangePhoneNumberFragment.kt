/*
 * Lets the user enter a new phone number twice and checks it before asking for confirmation. The
 * fragment shares the activity-scoped ProfileViewModel with its ChangePhoneNumberController. On
 * confirm, both EditTextHolder fields are validated in stages: empty, then "PHONECODE" format,
 * then equality with each other, then difference from the session user's current phone. Each stage
 * stops the check once a field shows an error. Only input that passes every stage opens a
 * ConfirmationDialog. Its callback stores the number in the view model and hands it to the
 * controller.
 */
package o

import it.albelor.helpers.utils.KeyboardUtils
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import it.albelor.profile.R

class ChangePhoneNumberFragment : Fragment(R.layout.fragment_change_phone_number) {

    private lateinit var profileViewModel: ProfileViewModel
    private lateinit var changePhoneNumberController: ChangePhoneNumberController


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val newPhoneEditText = view.findViewById<TextInputEditText>(R.id.new_number)
        // Scoped to the activity, not the fragment, so the number written to newPhoneNumber below
        // is visible to anything else holding the same activity's ProfileViewModel.
        profileViewModel = ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
        changePhoneNumberController = ChangePhoneNumberController(requireActivity(), profileViewModel)
        val wrongRepeatPhoneNumberEditText = requireView().findViewById<TextInputEditText>(R.id.repeat_new_number)
        newPhoneEditText?.apply {
            isLongClickable = true
            customSelectionActionModeCallback = CustomTextActionMode(false, false)
        }
        wrongRepeatPhoneNumberEditText?.apply {
            // Only the repeat field has long click turned off; the new-number field keeps it.
            isLongClickable = false
            customSelectionActionModeCallback = CustomTextActionMode(false, false)
        }
        val confirmButton = requireView().findViewById<Button>(R.id.confirm_btn)
        confirmButton.setOnClickListener {
            KeyboardUtils.hideKeyboard(view)
            // Stays true unless some check below fails, and decides after the let block whether
            // the dialog is shown.
            var validInput = true
            changePhoneNumberController.let {
                // set error to none editText
                val newTextInputLayout: EditTextHolder =
                    requireView().findViewById(R.id.new_number_container)
                val repeatNewTextInputLayout: EditTextHolder =
                    requireView().findViewById(R.id.repeat_new_number_container)

                // Errors from an earlier tap are cleared first, so the error checks further down
                // see only this tap's results.
                newTextInputLayout.setError(null)
                repeatNewTextInputLayout.setError(null)

                // get EditText
                val newOneEditText = newTextInputLayout.editText
                val repeatNewEditText = repeatNewTextInputLayout.editText

                //check missing
                if (newOneEditText?.text?.isEmpty() == true) newTextInputLayout.setError(
                    it.activity.getString(
                        R.string.change_phone_number_missing
                    )
                )

                if (repeatNewEditText?.text?.isEmpty() == true) repeatNewTextInputLayout.setError(
                    it.activity.getString(
                        R.string.change_phone_number_missing
                    )
                )

                // Both empty checks above run before this early exit, so each empty field shows
                // its own error at once. If only the first is empty, only it gets the message and
                // the later checks are skipped.
                if (newOneEditText?.text?.isEmpty() == true || repeatNewEditText?.text?.isEmpty() == true) {
                    validInput = false
                    return@let
                }

                // check wrong
                if (!newTextInputLayout.isValid("PHONECODE")) {
                    newTextInputLayout.setError(it.activity.getString(R.string.change_phone_number_not_valid))
                    validInput = false
                }
                if (!repeatNewTextInputLayout.isValid("PHONECODE")) {
                    repeatNewTextInputLayout.setError(it.activity.getString(R.string.change_phone_number_not_valid))
                    validInput = false
                }
                // Catches any error left by the format checks above, so a bad number never reaches
                // the match comparison.
                if (newTextInputLayout.error != null || repeatNewTextInputLayout.error != null) {
                    validInput = false
                    return@let
                }

                // check different
                if (!ChangePhoneNumberController.numbersMatch(
                        newTextInputLayout,
                        repeatNewTextInputLayout
                    )
                ) {
                    newTextInputLayout.setError(it.activity.getString(R.string.change_phone_not_equals_numbers))
                    repeatNewTextInputLayout.setError(it.activity.getString(R.string.change_phone_not_equals_numbers))
                    validInput = false
                } else if (ChangePhoneNumberController.numbersMatch(
                        newTextInputLayout,
                        repeatNewTextInputLayout
                    )
                ) {
                    // If no user is in the session, phone is null and the text comparison is
                    // false, so any matching pair passes this stage.
                    val phone = UserSession.instance.user?.phone
                    if (newTextInputLayout.editText?.text.toString() == phone) {
                        newTextInputLayout.setError(it.activity.getString(R.string.change_phone_number_equals_current_one))
                        repeatNewTextInputLayout.setError(it.activity.getString(R.string.change_phone_number_equals_current_one))
                        validInput = false
                    }
                }
            }
            if (validInput) {
                ConfirmationDialog.show(
                    requireActivity(),
                    progress = false,
                    backgroundColorLight = true
                ) {
                    // The LiveData is created lazily on first use, so it must exist before its
                    // value is set.
                    if (profileViewModel.newPhoneNumber == null)
                        profileViewModel.newPhoneNumber = MutableLiveData()
                    profileViewModel.newPhoneNumber?.value = newPhoneEditText.text.toString()
                    changePhoneNumberController.changePhoneNumber(newPhoneEditText.text.toString())
                }
            }
        }
    }
}
