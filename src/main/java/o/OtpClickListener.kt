package o

import android.view.View

/** The OTP screen's confirm button: the keyboard goes away, then the screen's own listener runs. */
class OtpClickListener(private val controller: BaseOtpController, private val listener: View.OnClickListener?) : View.OnClickListener {
    override fun onClick(view: View) {
        controller.hideKeyboard()
        listener?.onClick(view)
    }
}
