/*
 * Holds two activity-scoped view models: a home banner slot and a map of portal contents that
 * grows by name. Both come from ViewModelProvider on the activity, so callers with the same
 * activity share one instance.
 */
package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonElement

/** The portal contents the splash downloads for the home screen. */
object SplashViewModels {

    /** The home banner. */
    class HomeBannerInfo : ViewModel() {
        val banner = MutableLiveData<JsonElement?>()
    }

    /** The portal contents, by name (wirecard_info, home ...). */
    class PortalContent : ViewModel() {
        /**
         * Starts as an empty map, so observers never see null before the first put.
         */
        val contents = MutableLiveData<Map<String, JsonElement>>(emptyMap())
        private var pending: Map<String, JsonElement> = emptyMap()

        fun put(name: String, content: JsonElement) {
            synchronized(this) {
                // Each put builds a new map, and a repeated name replaces its earlier content. The
                // lock keeps concurrent puts from losing entries, and postValue allows publishing
                // off the main thread.
                pending = pending + (name to content)
                contents.postValue(pending)
            }
        }
    }

    @JvmStatic
    fun homeBannerInfo(activity: FragmentActivity): HomeBannerInfo =
        ViewModelProvider(activity).get(HomeBannerInfo::class.java)

    @JvmStatic
    fun portalContent(activity: FragmentActivity): PortalContent =
        ViewModelProvider(activity).get(PortalContent::class.java)
}
