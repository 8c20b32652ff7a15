package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import it.albelor.paymentsection.R

/**
 * The in-shop recharge's choice of the card to top up (destination PAYMENT_SECTION_T_RICARICA_DISAMBIGUATION):
 * a card with an IBAN ([RechargeType.T_RECHARGE]) or one without (Plick, [RechargeType.T_RECHARGE_PLICK]);
 * each opens the holder's data with its type as the route's "tRechargeType" parameter.
 */
class RechargeDisambiguationFragment : Fragment(R.layout.ps_fragment_t_ricarica_disambiguation) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapOf(R.id.t_ricarica_disambiguation_iban to RechargeType.T_RECHARGE,
            R.id.t_ricarica_disambiguation_plick to RechargeType.T_RECHARGE_PLICK).forEach { (id, type) ->
            view.findViewById<View>(id).setOnClickListener {
                Navigator.getInstance(requireActivity()).action(Screen.PAYMENT_SECTION_T_RICARICA_HOLDER_DATA, null, arrayOf(type.value))
            }
        }
    }
}
