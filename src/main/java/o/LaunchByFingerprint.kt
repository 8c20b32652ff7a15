package o

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.Navigation
import com.ixmetor.albelor.R

/** Opens a search result's link: an app deep link in the navigation host, any other link in the browser. */
class LaunchByFingerprint private constructor(private val activity: Activity) {

    fun openSearchResult(url: String?) {
        if (url.isNullOrEmpty()) return
        val uri = Uri.parse(url)
        if (uri.scheme == "albelor")
            Navigation.findNavController(activity, R.id.navHostFragment).navigate(NavDeepLinkRequest.Builder.fromUri(uri).build())
        else
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity) = LaunchByFingerprint(activity)
    }
}
