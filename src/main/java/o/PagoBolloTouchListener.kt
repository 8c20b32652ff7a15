package o

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

// Clears the field when the drawable on its right side is tapped.
internal class PagoBolloTouchListener(
    private val editText: EditText
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (editText.compoundDrawables[2] != null) {
                // compoundDrawables[2] is the right drawable; a touch counts when x falls
                // within its width from the right edge.
                if (event.x >= editText.width - editText.compoundDrawables[2].bounds.width()) {
                    editText.requestFocus()
                    // Consumes the touch so no other handling runs after the field is cleared.
                    editText.setText("")
                    return true
                }
            }
        }
        // Any other touch is left to the default handling.
        return false
    }
}
