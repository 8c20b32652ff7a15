/*
 * Holds views looked up once by id from a root view, plus an optional host activity. The holder
 * itself acts as the click listener that opens the terms web page. The nested listener clears the
 * pre-selected card PAN in the shared card session and then navigates to the OCR instructions
 * destination. Both listeners skip navigation when the host is null.
 */
package o

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import it.albelor.onboarding.R

class RechargeSuccessHolder(rootView: View, host: FragmentActivity?) : View.OnClickListener {
    @JvmField
    var amountView: TextView? = rootView.findViewById(R.id.os_online_recharge_success_mount_value)
    @JvmField
    var cardNumberView: TextView? =
        rootView.findViewById(R.id.os_online_recharge_success_card_number_value)
    @JvmField
    var continueButton: Button? = rootView.findViewById(R.id.os_online_recharge_success_continue_button)
    @JvmField
    var dateView: TextView? = rootView.findViewById(R.id.os_online_recharge_success_date_value)
    @JvmField
    val host: FragmentActivity?
    @JvmField
    var termsView: TextView? =
        rootView.findViewById(R.id.os_online_recharge_success__terms_and_condition)

    init {
        this.host = host
    }

    override fun onClick(v: View?) {
        if (host != null) {
            AppNavigator.getInstance(host)
                .openWebPage(
                    WebLinks.TERMS_AND_CONDITIONS_OBD.toString(),
                    host.getString(R.string.registration_termini_e_condizioni)
                )
        }
    }

    class ContinueClickListener(private val holder: RechargeSuccessHolder) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // When the session's cardInfo is null nothing is cleared, but navigation still goes
            // ahead if a host exists.
            val session = CardSession.lazySession().value
            session.cardInfo?.preAuthSelectedCardPAN = null
            if (holder.host != null) {
                AppNavigator.getInstance(holder.host).navigate(
                    Destination.ONBOARDING_OCR_INSTRUCTIONS,
                    OnboardingOcrListener(holder.host)
                )
            }
        }
    }
}
