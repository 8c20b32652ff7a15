package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.AmountFormatter
import it.albelor.onboarding.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The first top-up's success screen (Screen.ONBOARDING_CARD_RECHARGE_SUCCESS, which the onboarding flow opens once
 * the card is pre-authorised): the amount, the card (its masked number) and the day; [RechargeSuccessHolder] binds
 * the terms and the continue to the document's capture.
 */
class RechargeSuccessFragment : Fragment(R.layout.layout_os_card_recharge_success) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = RechargeSuccessHolder(view, activity)
        val session = CardSession.lazySession().value.cardInfo
        holder.amountView?.text = session?.rechargeValue?.value?.let { AmountFormatter.format(it) }
        holder.cardNumberView?.text = session?.preAuthSelectedCardPAN
        holder.dateView?.text = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).format(Date())
        holder.termsView?.setOnClickListener(holder)
        holder.continueButton?.setOnClickListener(RechargeSuccessHolder.ContinueClickListener(holder))
    }
}
