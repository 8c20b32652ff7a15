/*
 * Builds a RechargeHomeRunnable from the host activity, the view, the navigation-graph-scoped view
 * model and a RechargeType argument, then queues it on the view. The runnable's callback asks for
 * the runnable's permission under request code 14.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.paymentsection.R
import java.util.HashMap

class RechargeTypePageFragment : Fragment(R.layout.ps_t_ricarica_receipt) {
    private val viewModel: ImageCaptureViewModel by navGraphViewModels(R.id.payment_section_navgraph)
    private var rechargeRunnable: RechargeHomeRunnable? = null
    private var map: HashMap<*, *>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity)?.let {
            // Needs a "tRechargeType" serializable argument and a BaseActivity host, otherwise
            // requireArguments or a cast throws.
            rechargeRunnable = RechargeHomeRunnable(
                it as com.ixmetor.albelor.base.BaseActivity, view, viewModel, requireArguments().getSerializable("tRechargeType") as RechargeType
            ) { requestPermission(this) }
            // Posting runs the runnable later on the UI thread, not inside onViewCreated.
            view.post(rechargeRunnable)
        }
    }

    companion object {
        @JvmStatic
        private fun requestPermission(rechargeHome: RechargeTypePageFragment) {
            rechargeHome.requestPermissions(arrayOf(rechargeHome.rechargeRunnable?.permission), 14)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        map?.clear()
    }
}
