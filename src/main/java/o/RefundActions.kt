package o

import android.app.Activity
import android.view.View

/**
 * The shop refund summary's actions, through [navigator], the navigator of [activity]: a click
 * opens the points of sale, where the refund's QR code is shown; [goHome] leaves the refund.
 */
class RefundActions(private val activity: Activity, private val navigator: AppNavigator) : View.OnClickListener {

    override fun onClick(view: View?) = navigator.goToAlbeLorPoints()

    fun goHome() = navigator.navigateToHome()

    class Combo private constructor() {

        /** The navigator of [activity]'s screens. */
        fun reasonFrom(activity: Activity): AppNavigator? = AppNavigator.getInstance(activity)

        companion object {
            @JvmStatic
            val instance = Combo()
        }
    }
}
