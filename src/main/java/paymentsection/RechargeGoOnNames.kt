package paymentsection

import android.app.Activity
import app.navigateToRecharge
import o.Navigator

/** The payment section's launcher is the app's [Navigator]: it starts the top-up, closing the current screen first when [finishCurrent]. */
typealias PaymentLauncher = Navigator

fun PaymentLauncher.start(finishCurrent: Boolean) = navigateToRecharge(finishCurrent)

/** The payment section's way to the app's navigator. */
object PaymentNavigatorHolder {
    val navigator get() = this

    fun navigate(activity: Activity): Any = Navigator.getInstance(activity)
}
