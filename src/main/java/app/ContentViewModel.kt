package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The portal contents the card screen shows to users without a new card: the new card's features and the wirecard's website. */
class ContentViewModel : ViewModel() {
    val nwFeaturesInfo = MutableLiveData<NwFeaturesInfo?>()
    val dedicatedWebsiteInfo = MutableLiveData<DedicatedWebsiteInfo?>()

    class NwFeaturesInfo(val list: List<String>? = null, val message: String? = null, val ctaValue: String? = null)

    class DedicatedWebsiteInfo(val subtitle: String? = null, val list: List<String>? = null)
}
