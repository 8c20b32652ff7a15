/*
 * Wraps a resend click listener. It runs the wrapped listener, if there is one, with the resend
 * view as the source, then shows the counter, hides the resend view and restarts the countdown.
 */
package o

import android.view.View

public class ResendClickListener(private val controller: BaseOtpController, private val originalListener: View.OnClickListener?) : View.OnClickListener {
    public override fun onClick(v: View?) {
        if (originalListener != null) {
            originalListener.onClick(controller.resend)
        }
        controller.counter.visibility = View.VISIBLE
        controller.resend?.visibility = View.INVISIBLE
        controller.startCountdown()
    }
}
