package o

import android.app.Activity

/** Opens a section of the app from the refund screens: the app's navigator bound to an activity. */
class SectionNavigator private constructor() {

    fun getQuirk(activity: Activity): AppNavigator = AppNavigator.getInstance(activity)

    companion object {
        @JvmStatic
        val instance = SectionNavigator()
    }
}

/** Opens [section]'s screen (its route, a deep link of the navigation graph); [listener] is told when a login comes first. */
fun AppNavigator.open(section: Section, listener: NavigationListener? = null) = goToDynamicModule(section, listener)
