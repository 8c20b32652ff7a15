package o

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

// The shot-and-pay "more details" page (o/ShotNPayMoreDetailsFragment.kt) under the names that it uses.

typealias PartnerInfo = core.Partner
typealias TextFormat = TextFormatter

/** The scan's search result: the partner found for the scanned code ([PaymentViewModel.subtitle]). */
class SearchResultHolder(val liveData: Lazy<MutableLiveData<core.Partner?>>)

fun CameraXLambdas.getSearchResultHolder(activity: FragmentActivity) =
    SearchResultHolder(lazyOf(paymentViewModel(activity).subtitle))

/** Loads a partner's logo. */
object DeviceQuirks {
    fun read(url: String?, target: ImageView) = ImageLoader.load(url, target)
}
