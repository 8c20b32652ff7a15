package o

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's analytics events to Firebase Analytics. An event is any of the app's event
 * enums (its toString is the name sent); its parameters come as a Bundle or as a map, whose
 * values are sent as text. Events sent before [firebaseAnalytics] is set only go to the log.
 */
class FirebaseTracker {

    @JvmField
    var firebaseAnalytics: FirebaseAnalytics? = null

    /** [firebaseAnalytics] under the archive's name. */
    val analytics: FirebaseAnalytics? get() = firebaseAnalytics

    fun logEvent(event: Any, params: Any?) {
        val name = event.toString()
        val bundle = toBundle(params)
        Log.d(TAG, "$name $bundle")
        firebaseAnalytics?.logEvent(name, bundle)
    }

    // the call forms that the screens use for the same thing
    fun trackEvent(event: Any, params: Any?) = logEvent(event, params)

    fun trackEvent(event: Any, params: HashMap<String, Any?>) = logEvent(event, params)

    fun track(event: Any, params: Any?) = logEvent(event, params)

    fun track(event: Any, params: HashMap<String, Any?>) = logEvent(event, params)

    /** Whether events go anywhere: Firebase Analytics is set. */
    val enabled: Boolean get() = firebaseAnalytics != null

    /** The context the events are sent from (the current screen's). */
    val appContext: android.content.Context? get() = it.albelor.base.controllers.LoaderController.currentActivity()

    fun send(event: Any, params: Any?) = logEvent(event, params)

    fun sendRequest(event: Any, params: Any?) = logEvent(event, params)

    fun navigate(id: Any, params: Any?) = logEvent(id, params)

    fun trackScreen(activity: Activity, screenName: String) {
        Log.d(TAG, "screen $screenName")
        firebaseAnalytics?.setCurrentScreen(activity, screenName, null)
    }

    fun setScreen(activity: Activity, screenName: String) = trackScreen(activity, screenName)

    /** A screen view of [screen], with [params]. */
    fun trackScreen(screen: ScreenName, params: Bundle) =
        logEvent("screen_view", params.apply { putString("screen_name", screen.firebaseScreen) })

    fun setCurrentScreen(activity: Activity, screenName: String, screenClass: String?) = trackScreen(activity, screenName)

    fun setUserId(userId: Long) {
        firebaseAnalytics?.setUserId(userId.toString())
    }

    fun setUserProperty(property: Any, value: String?) {
        firebaseAnalytics?.setUserProperty(property.toString(), value)
    }

    private fun toBundle(params: Any?): Bundle = when (params) {
        is Bundle -> params
        is Map<*, *> -> Bundle().apply {
            params.forEach { (key, value) -> if (key != null) putString(key.toString(), value?.toString()) }
        }
        else -> Bundle()
    }

    companion object {
        const val TAG = "FirebaseTracker"
    }
}
