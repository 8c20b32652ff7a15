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

    /**
     * Opens the kept landing and forgets it: a screen of the app (albelor://) directly, any other
     * link (a page of the app's link scheme) through the deep-link router, with its push channel and id.
     */
    fun openLanding(activity: Activity) {
        val url = landingUrl ?: return
        landingUrl = null
        if (!url.startsWith("albelor://")) {
            val router = AspectRatioLegacyApi21Quirk.getInstance(activity)
            router.url = url
            router.channel = if (pushType == PushType.PUSH_NOTIFICATION) AspectRatioLegacyApi21Quirk.Channel.PUSH_NOTIFICATION
                else AspectRatioLegacyApi21Quirk.Channel.DEEP_LINK
            router.notificationId = pushId
            router.openPendingUrl()
            return
        }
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
