/*
 * Lets a non-focusable text field respond only to taps on its right-hand drawable. While the field
 * is not focusable, each touch locks focus out of the other fields in editTexts. A release over
 * the drawable then makes this field focusable, focuses it with the cursor at the end, and fires
 * onDrawableClick. Once the field is focusable, every release fires the callback.
 */
package o

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

class EditTextTouchListener(
    private val capture: CaptureHelper,
    private val editText: EditText?,
    private val editTexts: List<FieldLayout>,
    private val onDrawableClick: (() -> Unit)?
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!editText!!.isFocusable) {
            for (input in editTexts) {
                val iInput = input.editText
                if(iInput != null && iInput != editText) {
                    iInput.isFocusable = false
                    iInput.isFocusableInTouchMode = false
                }
            }

            val DRAWABLE_RIGHT = 2
            // compoundDrawables is ordered left, top, right, bottom. With a 300 px field and a 48
            // px drawable, a release at x ≥ 252 counts as a hit.
            if (event.action == MotionEvent.ACTION_UP) {
                // action button
                if (editText.compoundDrawables[DRAWABLE_RIGHT] != null && event.x >= editText.width - editText.compoundDrawables[DRAWABLE_RIGHT].bounds.width()) {
                    editText.isFocusable = true
                    editText.isFocusableInTouchMode = true
                    editText.requestFocus()
                    editText.setSelection(editText.text.toString().length)
                    onDrawableClick?.invoke()
                }
            }
        } else {
            if(event.action == MotionEvent.ACTION_UP){
                onDrawableClick?.invoke()
            }
        }

        // Returning true consumes every event, so the EditText's own touch handling does not run.
        return true
    }
}
