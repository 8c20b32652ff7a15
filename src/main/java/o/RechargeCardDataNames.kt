package o

import android.content.Context
import android.view.View
import app.UserData
import it.albelor.helpers.utils.KeyboardUtils

// The in-shop recharge's card data step (RechargeCardDataView.kt) and its collaborators under the
// names that it gives them.
typealias RechargeActivity = com.ixmetor.albelor.base.BaseActivity
typealias BaseRechargeView = BaseRechargeDialog
typealias RechargeViewModel = ImageCaptureViewModel
typealias KeyboardHelper = KeyboardUtils
typealias IbanChecker = FieldLayout.IbanValidator
typealias PopupHelper = DialogHelper
typealias UserSessionManager = UserSession
typealias SessionProvider = AnalyticsManager
typealias CardDataType = app.AnalyticsEvent
/** The step's next screen: the router, as `TrackerFactory.getInstance(activity).track(type)`. */
typealias TrackerFactory = Navigator

/** The IBAN field's check, as the card data step calls it. */
fun FieldLayout.IbanValidator.isValid(field: FieldLayout, context: Context): Boolean =
    isValid(field.editText?.text?.toString(), "IBAN")

fun DialogHelper.showInfoPopup(activity: android.app.Activity, title: String, message: String, cancelable: Boolean, showNegativeButton: Boolean) =
    show(activity, title, message)

val UserSession.userData: UserData? get() = user

val AnalyticsManager.reader: FirebaseTracker get() = eventTracker

fun FirebaseTracker.trackPage(page: Any, params: HashMap<String, Any?>) = trackEvent(page, params)

/** Opens the recharge's summary for [rechargeType] (the step after the card data). */
fun Navigator.track(rechargeType: String) = navigateToTRicaricaSummary(rechargeType)

/** The card number's picker hands the chosen card's BIN to the number field. */
internal class BottomSheetCallback(private val listener: PanPickerClickListener) : (BSDFragment.Option) -> Unit {
    override fun invoke(option: BSDFragment.Option) {
        listener.cardDataView.panLayout.editText?.setText(option.code)
    }
}
