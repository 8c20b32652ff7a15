package o

import android.app.Activity
import android.net.Uri
import androidx.navigation.NavDeepLinkRequest

/**
 * Where a push notification or an albelor:// link wants the app to land: kept when the intent
 * arrives, opened once the app is in (after the splash).
 */
class AppCoordinator {
    var landingUrl: String? = null
    var pushType: PushType? = null
    var pushId: String? = null

    enum class PushType {
        PUSH_NOTIFICATION
    }

    /** Opens the kept landing, if it is a screen of the app, and forgets it. */
    fun openLanding(activity: Activity) {
        val url = landingUrl?.takeIf { it.startsWith("albelor://") } ?: return
        landingUrl = null
        val navController = Navigator.getInstance(activity).navController
        val request = NavDeepLinkRequest.Builder.fromUri(Uri.parse(url)).build()
        if (navController.graph.hasDeepLink(request)) {
            navController.navigate(request)
        }
    }

    companion object {
        private val instance = AppCoordinator()

        @JvmStatic
        fun get(activity: Activity?): AppCoordinator = instance
    }
}
