/*
 * Shows a gray close icon at the end of each watched EditText that holds non-blank text and clears
 * it otherwise. Every field is rechecked after any change in a field this watcher is attached to.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import it.albelor.profile.R

class Watcher (private val texts: Array<EditText>): TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        texts.forEach {
            // Trimming makes text of only whitespace count as empty, so it gets no icon.
            if (it.text.toString().trim().isNotEmpty()) {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_close_gray_et,
                    0
                )
            } else {
                it.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }
        }
    }

    /**
     * Only afterTextChanged acts; TextWatcher requires these callbacks, which stay empty.
     */
    override fun beforeTextChanged(querry: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(q: CharSequence?, start: Int, before: Int, count: Int) { }
}
