package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import it.albelor.onboarding.R

/**
 * The first top-up's KO screen (Screen.ONBOARDING_CARD_RECHARGE_KO), which the card's pre-authorisation opens when the
 * issuer gives no verification page: [RechargeKoHandler] binds its retry and terms.
 */
class RechargeKoFragment : Fragment(R.layout.layout_os_card_recharge_ko) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { RechargeKoHandler(it, view) }
    }
}
