package app

import androidx.fragment.app.FragmentActivity
import o.ImageResizer

// The public administration's and the typed pagoPA notice's names for the app's parts.
/** The partners' cards (summary, logo), by the key of their page ("pagobollo", "pagopa"). */
typealias CardContentRepository = o.ConstraintsRepository
typealias ServiceConfigRepository = o.PartnerRegistry
typealias AppServices = o.AnalyticsManager
typealias HtmlFormatter = o.HtmlFormatter
typealias PaymentRequestHandler = o.PaymentManager
typealias PaymentType = o.SessionFeature
typealias PaymentOrigin = o.ChargeMode
typealias CheckoutViewModel = o.ResultViewModel
typealias ServiceError = o.ErrorInfo
typealias PaymentViewModelFactory = o.PaymentViewModelFactory
typealias ValidationError = o.ValidationError
typealias AnalyticsScreen = o.ScreenName
typealias ReminderSetting = o.ReminderSetting

object CheckoutViewModelFactory {
    fun get(activity: FragmentActivity): CheckoutViewModel = ImageResizer.downsamplingMethod(activity)
}

/** The fields typed into a payment form: the last value of each, with the form it was typed in. */
class PaymentInputStore {
    enum class Field { FISCAL_CODE, IUV, BILL_AMOUNT }

    enum class Source { SNAP_AND_PAY_MANUAL }

    val values = HashMap<Field, Pair<String, Source>>()

    fun save(field: Field, value: String, source: Source) {
        values[field] = value to source
    }

    companion object {
        val instance = PaymentInputStore()
    }
}
