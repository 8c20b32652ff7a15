package o

import android.util.Patterns
import android.webkit.URLUtil

/** Whether a link from the backend's contents can be opened in a browser: an http(s) web address. */
object UrlValidator {
    @JvmStatic
    fun isValid(url: String?): Boolean = url != null && URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches()
}
