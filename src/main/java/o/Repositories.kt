package o

import android.app.Activity

/** The session held for the user, under the name that the top-up's check takes. */
typealias SessionRepository = UserSession

/** The app's stores, one per process. */
object Repositories {
    @JvmStatic
    fun session(activity: Activity): SessionRepository = UserSession.instance
}
