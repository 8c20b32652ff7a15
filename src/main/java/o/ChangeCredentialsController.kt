package o

import android.app.Activity
import android.view.View

/**
 * The code step of a credentials change (o/OtpChangeFragment.kt): its "Conferma" is the first
 * commit's o/OtpConfirmClickListener.kt (VERIFY_OTP), its resend link o/ResendOtpClickListener.kt
 * (SEND_OTP), each once the user confirms; the answers go on as the handler says.
 */
class ChangeCredentialsController(activity: Activity, profileViewModel: ProfileViewModel, ratio: OtpInputCallback?, type: CredentialType?) :
    ChangeCredentialsHandler(activity, profileViewModel, ratio, type) {

    class PositiveClickListener(controller: ChangeCredentialsController) : View.OnClickListener by OtpConfirmClickListener(controller)

    class NegativeClickListener(controller: ChangeCredentialsController) : View.OnClickListener by ResendOtpClickListener(controller)
}
