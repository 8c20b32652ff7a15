package o

import android.view.View
import it.albelor.base.controllers.LoaderController

// The in-shop QR recharge home page (RechargeHomeFragment.kt) and its parts under the names that
// they use.
/** The page's set-up is HowItWorksSection: the same (activity, view, view model), wiring the same views. */
internal typealias RechargeHomeInitializer = HowItWorksSection
typealias ExpandHelper = app.Transitions
/** A phone operator of the recharge view model (the fast charge's operators are partners). */
typealias OperatorEntry = core.Partner

/** The screens as the analytics name them. */
typealias TrackedScreen = ScreenName
typealias TrackingScreen = ScreenName
/** The analytics entry point, as the screens that track their name call it. */
typealias ScreenTracker = AnalyticsManager

/**
 * The page's "new QR code" box: loads the cards that the recharge accepts (the PAN list, kept in the
 * view model for the card number's picker), then opens the choice of the kind of card
 * (disambiguation), the first step of a new recharge code; a failed load shows the generic error.
 */
internal class NewContainerClickListener(private val section: HowItWorksSection) : View.OnClickListener {
    override fun onClick(v: View) = HowItWorksSection.loadPanList({ response ->
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        section.viewModel.productOptions = response.list
        Navigator.getInstance(section.activity).open(Screen.PAYMENT_SECTION_T_RICARICA_DISAMBIGUATION)
    }, {
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        HowItWorksSection.showGenericError(section)
    })
}

/** The page's "saved QR codes" box: the list of the user's recharge codes. */
internal class SavedQrCodeClickListener(private val section: HowItWorksSection) : View.OnClickListener {
    override fun onClick(v: View) = Navigator.getInstance(section.activity).open(Screen.PAYMENT_SECTION_T_RICARICA_QRCODE_LIST)
}

/** The download of the PAN list of the in-shop recharge (a JSON file of the backend). */
class PanListService : RequestSender() {
    fun <T> send(scheme: ApiConstants, path: String, request: ResponseParser<T>, retry: Boolean) = request(scheme, path, request)
}
