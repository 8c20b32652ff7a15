/*
 * Checks the change-email form when confirm is pressed and opens a dialog running EmailSaveAction
 * only if every check passes. The checks run in order: clear old errors, flag empty fields, trim
 * both fields in place, run each layout's validate(), require both values to match, then reject
 * the address already on the session profile. saveChanges gathers failures, so both empty fields
 * are flagged in one click. Form state comes through EmailChangeFragment's companion accessors,
 * and a null formState makes the click do nothing.
 */
package o

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import it.albelor.profile.R
import app.session

internal class EmailConfirmClickListener(
    val fragment: EmailChangeFragment,
    private val rootView: View,
    val newEmailInput: TextInputEditText
) : View.OnClickListener {

    override fun onClick(v: View) {
        ViewUtils.hideKeyboard(rootView)
        EmailChangeFragment.formStateOf(fragment)?.let {
            var saveChanges = true
            // Clearing first keeps a message from an earlier click from staying on a field that
            // now passes.
            it.newEmailLayout?.error = null
            it.repeatEmailLayout?.error = null

            // A missing layout, edit text or text falls back to false, so this emptiness check
            // does not stop it.
            val isNewEmailEmpty = it.newEmailLayout?.editText?.text?.let { editable ->
                InputUtils.isEmpty(
                    editable
                )
            } ?: false
            val isRepeatEmailEmpty = it.repeatEmailLayout?.editText?.text?.let { editable ->
                InputUtils.isEmpty(
                    editable
                )
            } ?: false

            if (isNewEmailEmpty) {
                it.newEmailLayout?.error = it.activity.getString(R.string.change_email_empty_field_string)
                saveChanges = false
            }
            if (isRepeatEmailEmpty) {
                it.repeatEmailLayout?.error = it.activity.getString(R.string.change_email_empty_field_string)
                saveChanges = false
            }
            if (saveChanges) {
                // Each field is overwritten with InputUtils.trim of its text. validate() and the
                // equality checks below therefore see the rewritten value, and the user sees it
                // too.
                it.newEmailLayout?.editText?.setText(
                    InputUtils.trim(
                        it.newEmailLayout?.editText?.text.toString()
                    ).toString()
                )
                it.repeatEmailLayout?.editText?.setText(
                    InputUtils.trim(
                        it.repeatEmailLayout?.editText?.text.toString()
                    ).toString()
                )

                // Errors are shown here, but saveChanges is only cleared by the else branch below,
                // which re-runs validate().
                if (it.newEmailLayout?.validate() == false) {
                    it.newEmailLayout?.error =
                        it.activity.getString(R.string.change_email_validity_error)
                }
                if (it.repeatEmailLayout?.validate() == false) {
                    it.repeatEmailLayout?.error =
                        it.activity.getString(R.string.change_email_validity_error)
                }
                // A null layout makes `validate() == true` false, so a missing layout also blocks
                // saving.
                if (it.newEmailLayout?.validate() == true && it.repeatEmailLayout?.validate() == true) {
                    val nuovaEmail = it.newEmailLayout?.editText?.text?.toString() ?: ""
                    val ripetizioneEmail = it.repeatEmailLayout?.editText?.text?.toString() ?: ""
                    if (nuovaEmail != ripetizioneEmail) {
                        it.newEmailLayout?.error = it.activity.getString(R.string.change_email_different_error)
                        it.repeatEmailLayout?.error = it.activity.getString(R.string.change_email_different_error)
                        saveChanges = false
                    }
                    // Checking saveChanges first keeps the mismatch errors from being replaced.
                    // The two fields are equal by now, so only the new one is compared, with a
                    // null session email treated as "".
                    if (saveChanges && (ProfileSession.session().value?.profile?.email ?: "") == (it.newEmailLayout?.editText?.text?.toString() ?: "")) {
                        it.newEmailLayout?.error =
                            it.activity.getString(R.string.change_email_already_used_email)
                        it.repeatEmailLayout?.error =
                            it.activity.getString(R.string.change_email_already_used_email)
                        saveChanges = false
                    }
                } else {
                    saveChanges = false
                }
            }

            if (saveChanges) {
                // The action receives this listener, which gives it the fragment and
                // newEmailInput.
                DialogHelper.show(
                    this.fragment.requireActivity(),
                    save = false,
                    cancelable = true,
                    defaultAndroidStyle = false,
                    action = EmailSaveAction(this)
                )
            }
        }
    }
}
