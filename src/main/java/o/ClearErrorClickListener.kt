/*
 * Clears the holder's error on the first click, then unregisters itself from that view.
 */
package o

import android.view.View

internal class ClearErrorClickListener(
    private val inputLayout: FieldLayout?
) : View.OnClickListener {
    override fun onClick(v: View) {
        inputLayout?.error = null
        v.setOnClickListener(null)
    }
}
