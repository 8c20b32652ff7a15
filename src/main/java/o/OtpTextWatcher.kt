/*
 * Clears OTP error styling as soon as the input text changes. The error message is hidden and,
 * when a target ratio view exists, its border returns to grey and the view is redrawn. The before-
 * and after-change callbacks do nothing.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import it.albelor.base.R

public class OtpTextWatcher(private val controller: BaseOtpController) : TextWatcher {

    public override fun afterTextChanged(s: Editable) {
    }

    public override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    public override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        controller.errorMessage.visibility = View.INVISIBLE
        val ratio = controller.targetRatio
        if (ratio != null) {
            ratio.border.setColor(ContextCompat.getColor(ratio.context, R.color.grey_bc))
            ratio.invalidate()
        }
    }
}
