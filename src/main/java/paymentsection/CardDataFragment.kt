package paymentsection

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.ixmetor.albelor.base.BaseActivity
import it.albelor.paymentsection.R
import o.RechargeCardDataView

/**
 * The in-shop recharge's card data step (destination PAYMENT_SECTION_T_RICARICA_CARD_DATA, opened
 * by the holder's form with the "tRechargeType" argument): the screen of [RechargeCardDataView].
 */
internal class CardDataFragment : Fragment(R.layout.ps_fragment_t_ricarica_card_data) {
    private val viewModelLazy = navGraphViewModels<RechargeViewModel>(R.id.payment_section_navgraph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recharge = arguments?.getString("tRechargeType")?.let { RechargeType.parse(it) } ?: return
        RechargeCardDataView(requireActivity() as BaseActivity, view, recharge, viewModelLazy.value)
    }
}
