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

/** Opens [section]'s screen (its route, a deep link of the navigation graph). */
fun AppNavigator.open(section: Section) = goToDynamicModule(section, null)
