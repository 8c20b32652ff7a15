/*
 * Shows or hides a clear icon on the right of an input field, depending on whether the text has
 * any content after trimming. afterTextChanged skips characters at or below a space from the left,
 * then does the same from the right. It uses the remainder only to choose the drawable and never
 * changes the text. The icon it sets is the one clearOnTouch in AddCreditCardView checks for.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import it.albelor.onboarding.R

class CardTextWatcher(private val field: EditText) : TextWatcher{

    override fun afterTextChanged(s: Editable?) {
        val stringInput = s.toString()
        var st = 0
        var end = stringInput.length - 1
        var isLeftTrimmed = false
        // Example: "  ab " gives st 2 and end 3, so the remainder is "ab" and the icon shows. Text
        // made only of spaces pushes st past end, which gives an empty remainder and no icon.
        while (st <= end) {
            val spaceTest = if (!isLeftTrimmed) stringInput[st] else stringInput[end]
            if (spaceTest.code <= ' '.code) {
                if (!isLeftTrimmed) {
                    st++
                } else {
                    end--
                }
            } else {
                if (!isLeftTrimmed) {
                    isLeftTrimmed = true
                } else {
                    break
                }
            }
        }
        val returnString = stringInput.subSequence(st, end + 1).toString()
        if (returnString.isNotEmpty()) {
            field.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_close_gray_et, 0)
        } else {
            field.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
