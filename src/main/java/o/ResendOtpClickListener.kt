/*
 * On click, opens a confirmation dialog; confirming runs ResendOtpAction, which requests a new OTP
 * through the same handler.
 */
package o

import android.view.View

class ResendOtpClickListener(internal val handler: ChangeCredentialsHandler) : View.OnClickListener {

    /**
     * Click listener
     * @param v view clicked
     * */
    override fun onClick(v: View?) {
        DialogHelper.instance.show(
            DialogHelper.mode,
            this.handler.activity,
            dim = false,
            cancelable = true,
            confirmAction = ResendOtpAction(this))
    }

}
