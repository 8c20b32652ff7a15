/*
 * On click, reads the code from the handler's OTP input and asks for confirmation; confirming runs
 * OtpVerifyAction with that code.
 */
package o

import android.view.View

class OtpConfirmClickListener(internal val handler: ChangeCredentialsHandler) : View.OnClickListener {

    /**
     * Click listener
     * @param v view clicked
     * */
    override fun onClick(v: View?) {
        val otp = this.handler.ratio?.editText?.text.toString()
        DialogHelper.instance.show(
            DialogHelper.mode,
            this.handler.activity,
            dim = false,
            cancelable = true,
            confirmAction = OtpVerifyAction(this, otp))
    }

}
