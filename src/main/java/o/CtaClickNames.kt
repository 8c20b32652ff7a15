package o

import android.view.View
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.AnalyticsEvent
import app.AnalyticsParam
import app.getInstance
import app.sessionBundle
import java.util.WeakHashMap

// The card's call-to-action button (o/CtaClickListener.kt): the names it reads, on the built classes.

/** The analytics of the app, whose [AnalyticsManager.sender] logs the card's events. */
typealias StoreLocatorState = AnalyticsManager

val Lazy<AnalyticsManager>.formatter: FirebaseTracker get() = value.sender

fun FirebaseTracker.write(event: Any, params: Any?) = logEvent(event, params)

typealias StoreLocatorCard = AnalyticsEvent
typealias StringTable = AnalyticsParam

/** The card's services at the points of sale, by their service code ([key]). */
object NavigationKeys {
    object Card {
        object Action {
            val ACTIVATE_RECHARGE = ViewModelLookup.RechargeCode.ACTIVATE_RECHARGE
            val RECHARGE = ViewModelLookup.RechargeCode.RECHARGE
        }
    }
}

val ViewModelLookup.RechargeCode.key: String get() = service

/** Opens the points of sale's page for the service [key], as the onboarding's shop purchase does. */
fun Navigator.openPage(key: String, withClearBackStack: Boolean) = goToAlbeLorPoints(key, withClearBackStack)

typealias PercentageByRatio = NavigationListener
typealias TransformState = OnboardingStatus
typealias AlertDialogController = DialogHelper

fun DialogHelper.show(
    activity: android.app.Activity, title: String, message: String, buttonText: String,
    showLink: Boolean, closeOnLinkClick: Boolean, listener: View.OnClickListener?,
) = showResumeDialog(activity, title, message, buttonText, showLink, closeOnLinkClick, listener)

/** A web address, which the phone's apps open, rather than a route of the app. */
fun isDeeplink(link: String) = URLUtil.isNetworkUrl(link)

private val cardStates = WeakHashMap<CardTransactionsFragment, CardTransactionsViewModel.CardState>()

/**
 * The movements screen's card as its call-to-action reads it: the card's button link ([state]) and
 * the host activity. As the resume dialog's listener it takes the card purchase up where the user
 * left it.
 */
class CardTransactionsViewModel(private val fragment: CardTransactionsFragment) : View.OnClickListener {
    val fragmentActivity: FragmentActivity get() = fragment.requireActivity()
    val state = cardStates.getOrPut(fragment) { CardState() }

    class CardState {
        val card = MutableLiveData<CardCta?>()
    }

    class CardCta {
        val cta = MutableLiveData<Link?>()
    }

    class Link(val ctaLink: String?)

    override fun onClick(v: View?) {
        UserSession.currentState().value.sessionBundle?.let {
            SessionInitializer(fragmentActivity, CameraPoint(), fragment.viewLifecycleOwner).run(it)
        } ?: Navigator.getInstance(fragmentActivity).showDialog()
    }
}

val CardTransactionsFragment.cardTransactionsViewModel get() = CardTransactionsViewModel(this)
