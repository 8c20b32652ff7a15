package o

import android.app.Activity

// The names that o/SupportedSurfaceCombination.kt reads (its FAQ fragment and detail, its observer's state).

/** The FAQ list of a type (its "faq_type" argument). */
typealias FaqFragment = FaqListFragment

/** The app's screens under the name that the FAQ detail's opening uses. */
typealias AnalyticsPage = Screen

/** The activity that a screen's helpers work in. */
class ActivityScope private constructor(val owner: Activity) {
    companion object {
        @JvmStatic
        fun from(activity: Activity) = ActivityScope(activity)
    }
}

fun AspectRatioLegacyApi21Quirk.Companion.get(activity: Activity) = getInstance(activity)

/** Opens [screen] with [parameters] in its route (the FAQ's id for its detail). */
fun AppNavigator.track(screen: Screen, listener: NavigationListener?, parameters: Array<out String?>) =
    goToDynamicModule(screen, listener, *parameters)

/** A capture session, whose states an observer of the FAQ screen reads by key. */
interface SynchronizedCaptureSession {
    interface StateCallback
}
