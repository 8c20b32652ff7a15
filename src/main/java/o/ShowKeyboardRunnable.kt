/*
 * When run, asks the input method manager to show the soft keyboard for the OTP input view.
 */
package o

import android.app.Activity
import android.view.inputmethod.InputMethodManager

public class ShowKeyboardRunnable(private val ratio: OtpInputView, private val activity: Activity) : Runnable {
    override fun run() {
        (activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(ratio, 0)
    }
}
