package o

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.Navigation
import com.ixmetor.albelor.R

/** Opens a search result's link: a screen of the app through the navigator, another app deep link in the navigation host, any other link in the browser. */
class LaunchByFingerprint private constructor(private val activity: Activity) {

    fun openSearchResult(url: String?) {
        if (url.isNullOrEmpty()) return
        val uri = Uri.parse(url)
        // a screen of the app goes through the navigator's checks (a login first, a full user's screens), as a push's landing does
        val screen = Screen.values().firstOrNull { it.route == url }
        if (screen != null) Navigator.getInstance(activity).navigate(screen, NavigationListener(activity))
        else if (uri.scheme == "albelor")
            Navigation.findNavController(activity, R.id.navHostFragment).navigate(NavDeepLinkRequest.Builder.fromUri(uri).build())
        else
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = LaunchByFingerprint(activity)
    }
}
