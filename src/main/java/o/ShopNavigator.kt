package o

import android.app.Activity

/** Opens the map of the shops where a top-up can be paid. */
class ShopNavigator private constructor(private val activity: Activity) {
    fun openShops(toolbarTitle: String) =
        AppNavigator.getInstance(activity).goToDynamicModule(Screen.IXMETOR_PAY_POINTS, null, toolbarTitle)

    companion object {
        @JvmStatic
        fun from(activity: Activity) = ShopNavigator(activity)
    }
}
