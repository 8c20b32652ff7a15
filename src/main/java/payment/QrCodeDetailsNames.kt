package payment

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.Transitions
import o.Navigator
import o.NavigationListener
import o.Screen

// A saved QR code's details (QrCodeDetailsView) and its collaborators under the names that it uses.
typealias BaseActivity = com.ixmetor.albelor.base.BaseActivity
typealias ImageCaptureViewModel = o.ImageCaptureViewModel
/** The receipt's QR code view: the code's image, saving and sharing it. */
typealias BaseImageCapture = o.ReceiptViewBase
typealias ClickableTextSpan = o.ClickableTextSpan
typealias ViewUtils = Transitions
typealias NavigationController = Navigator
typealias NavigationExtras = NavigationListener
typealias Destination = Screen
typealias RechargeType = o.RechargeType
typealias ImageHelper = o.ImageHelper
/** The code's content: the recharge's data. */
typealias CardRequest = o.MobileTopUpData
/** The saved code as the backend lists it. */
typealias QrRequest = o.QrCodeData
typealias ApiClient = o.ApiClient
typealias ApiConfig = o.ApiConfig

/** Shows [text] in [view], with [span] over the part of it that the span names. */
fun Transitions.setClickableText(view: TextView, text: String, span: o.ClickableTextSpan) {
    val spannable = SpannableString(text)
    val start = text.indexOf(span.text)
    if (start >= 0) spannable.setSpan(span, start, start + span.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    view.text = spannable
    view.movementMethod = LinkMovementMethod.getInstance()
}

/** The points of sale where the recharge is made. */
fun Navigator.openLocalStores() = goToAlbeLorPoints()

/** Opens [screen] with one route parameter. */
fun Navigator.navigateTo(screen: Screen, listener: NavigationListener?, parameter: String) = navigate(screen, listener, arrayOf(parameter))

/** The REST client as the bank logo's loader names it: the one client of the app. */
operator fun o.ApiClient.invoke() = this

/** The backend's address, as the bank logo's loader names it. */
fun o.ApiConfig.Companion.Urls() = o.ApiConfig.UrlProvider()

/** The saved code being changed: the summary shows and sends the recharge's data. */
var o.ImageCaptureViewModel.cardRequest: o.MobileTopUpData
    get() = holderData
    set(value) { holderData = value }

/** The banks of the PAN list (logo and name by card BIN). */
val o.ImageCaptureViewModel.cardRanges: List<o.RechargePan>? get() = productOptions
