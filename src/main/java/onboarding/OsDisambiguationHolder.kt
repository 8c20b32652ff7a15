/*
 * Wires the onboarding disambiguation screen, where each of three controls sends analytics: the
 * digital purchase button through this holder's onClick, the in-shop purchase button and the terms
 * text through lambdas. Building the holder may also start a registration flow at once when the
 * session user is logged in but the profile is not full.
 */
package onboarding

import o.AnalyticsManager
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import it.albelor.onboarding.R
import androidx.fragment.app.FragmentActivity as BaseActivity
import java.util.HashMap
import java.util.Locale

class OsDisambiguationHolder(
    activity: BaseActivity,
    view: View,
    osVM: OnboardingViewModel,
    viewLifeCycleOwner: LifecycleOwner
) : BaseOnboardingHolder(activity, osVM, viewLifeCycleOwner), View.OnClickListener {

    private val buyCardButton: View = view.findViewById(R.id.os_disambiguation_buy_card)
    private val buyInShopCardButton: View =
        view.findViewById(R.id.os_disambiguation_buy_in_shop_card)
    private val termsText: TextView =
        view.findViewById(R.id.os_disambiguation_terms_and_condition)

    init {
        buyCardButton.setOnClickListener(this)
        // The in-shop path sends three separate analytics calls, and its content-type map matches
        // the one built in onClick.
        buyInShopCardButton.setOnClickListener {
            AnalyticsManager.instance.sender.send(
                CardType.STORE_LOCATOR_CARD,
                buildParams(ParamKey.VALUE.name to Activation.ACTIVATE_RECHARGE.code)
            )
            val tempDataMap = HashMap<String, String>()
            tempDataMap[EventKey.CONTENT_TYPE.toString()] = "acme_card"
            AnalyticsManager.instance.tracker.track(EventName.CARD_POS_PURCHASE_START, tempDataMap)
            Analytics.instance.forContext(context).track(Activation.ACTIVATE_RECHARGE.code, false)
        }
        termsText.setOnClickListener {
            Analytics.instance.forContext(context)
                .openPage(
                    PageName.TERMS_AND_CONDITIONS_OBD.toString(),
                    context.getString(R.string.registration_termini_e_condizioni)
                )
        }
        // Logged-in user whose profile is not complete
        if (SessionStore.instance.physicalCameraId?.isLogged == true
            && SessionStore.instance.physicalCameraId?.isFull == false
        ) {
            // Casting context to Activity requires the holder to be built from an Activity
            // context, or the cast throws.
            RegistrationFlow.start(
                activity = context as Activity,
                onCompleted = {
                    val fiscalCode = it?.findViewById<EditText>(R.id.registration_zeropage_tiet_fiscalcode)?.text
                        ?.toString()?.uppercase(Locale.ITALIAN).orEmpty()
                    Analytics.instance.forContext(context).trackEvent(
                        EventType.COMPLETE_REGISTRATION,
                        null,
                        fiscalCode,
                        "isFromOnBoarding"
                    )
                },
                onAccessReserved = {
                    Analytics.instance.forContext(context).onNext()
                }
            )
        }
    }

    /**
     * Only buyCardButton uses this holder as its listener, so the view argument is not inspected.
     */
    override fun onClick(view: View) {
        val tempDataMap = HashMap<String, String>()
        tempDataMap[EventKey.CONTENT_TYPE.toString()] = "acme_card"
        AnalyticsManager.instance.tracker.track(EventName.CARD_DIGITAL_PURCHASE_START, tempDataMap)
        // The same Activity cast as the registration path applies here.
        Analytics.instance.forContext(context).show(DismissAction(context as Activity))
    }
}
