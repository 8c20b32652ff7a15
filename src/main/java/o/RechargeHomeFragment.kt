/*
 * Inflates a layout and, once its view exists, passes activity, view and the shared view model to
 * RechargeHomeInitializer.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.paymentsection.R

class RechargeHomeFragment :
    Fragment(R.layout.ps_fragment_t_ricarica_home_page) {
    private val viewModel: ImageCaptureViewModel by navGraphViewModels(R.id.payment_section_navgraph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when the fragment has no host activity.
        activity?.let {
            RechargeHomeInitializer(it, view, viewModel)
        }
    }


}
