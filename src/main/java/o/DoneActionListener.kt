/*
 * On the keyboard's Done action, hides the soft keyboard and clears the field's focus.
 */
package o

import it.albelor.helpers.utils.KeyboardUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal object DoneActionListener : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(v)
            v.clearFocus()
        }
        // Returns false, so the action stays unconsumed and default handling still runs.
        return false
    }

}
