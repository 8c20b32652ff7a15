package o

import android.app.Activity

/** What follows the IBAN refund's feedback: the customer goes back to home. */
class FeedbackScreen private constructor(private val activity: Activity) {

    fun show() = AppNavigator.getInstance(activity).navigateToHome()

    companion object {
        @JvmStatic
        fun create(activity: Activity) = FeedbackScreen(activity)
    }
}
