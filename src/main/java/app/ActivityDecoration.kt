package app

import android.app.Activity

/** The host activity's decoration for a screen. */
class ActivityDecoration {
    /** Sets the activity's toolbar for the screen now shown: its title is the screen's label. */
    class Setup(activity: Activity) {
        init {
            val wrapper = o.NavHelper.instance.findWrapper(activity)
            wrapper.navController.currentDestination?.label?.let { wrapper.setHeader(it.toString()) }
        }
    }
}
