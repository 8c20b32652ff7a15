/*
 * Shows the recharge summary. onCreate reads the recharge type from the tRechargeType argument.
 * onViewCreated then builds a RechargeSummaryBinder over the view with that type and the
 * RechargeViewModel shared across the payment section graph.
 */
package paymentsection

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.ixmetor.albelor.base.BaseActivity
import it.albelor.paymentsection.R

internal class RechargeSummaryFragment : Fragment(R.layout.ps_fragment_t_ricarica_summary) {
    // View model shared by the screens of the payment section navigation graph
    private val viewModelLazy = navGraphViewModels<RechargeViewModel>(R.id.payment_section_navgraph)

    private var recharge: RechargeType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pan mode keeps focused inputs visible above the keyboard, and it is applied to the host
        // activity's window.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        arguments?.run {
            getString("tRechargeType")?.let {
                recharge = RechargeType.parse(it)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            recharge?.let { flow ->
                RechargeSummaryBinder(
                    activity = it as BaseActivity,
                    view = view,
                    tRicaricaType = flow,
                    trVM = viewModelLazy.value
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
