package o

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

// The payment error screen (o/PaymentErrorFragment.kt) under the names that it uses.
/** The partner of the payment, as the payment screens found it. */
typealias PartnerItem = core.Partner

fun ViewModelHelper.categoriesViewModel(activity: FragmentActivity): CategoriesViewModel =
    ViewModelProvider(activity).get(CategoriesViewModel::class.java)

fun ViewModelHelper.partnerViewModel(activity: FragmentActivity) = PartnerCardViewModel.of(activity)

val PartnerCardViewModel.partnerCardLiveData get() = lazyOf(partnerCard)

fun PaymentViewModelProvider.paymentViewModel(activity: FragmentActivity) = get(activity)

/** Shows [view] only while there are payment categories. */
class CategoriesBinder {
    fun bind(viewModel: CategoriesViewModel, view: View?) {
        view?.visibility = if (viewModel.categories.value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/** The error screen's analytics: the user opened the partner. */
class ErrorTracker {
    companion object {
        fun openPartner(view: View, activity: Activity, partnerName: String) =
            AnalyticsManager.instance.tracker.logEvent("open_partner", Bundle().apply { putString(AnalyticsParam.PARTNER.toString(), partnerName) })
    }
}

/** Opens the payments' site, where what the app can't pay is paid. */
class ExternalLinkHandler(private val activity: Activity) {
    fun open() = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.paymentsite.example")))

    companion object {
        fun instance(activity: Activity) = ExternalLinkHandler(activity)
    }
}
