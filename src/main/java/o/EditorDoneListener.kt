/*
 * Editor action listener that, on the Done action, clears the field's focus, hides the keyboard
 * and moves focus to the form's continue button.
 */
package o

import it.albelor.helpers.utils.KeyboardUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

internal class EditorDoneListener(private val editText: EditText, private val form: RechargeHolderDataView, private val inputView: EditText) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            editText.clearFocus()
            KeyboardUtils.hideKeyboard(inputView)
            form.continueButton.requestFocus()
        }
        // Returns true for every action, Done or not.
        return true
    }

}
