/*
 * Shows a screen whose button opens the payment flow through the shared navigator.
 */
package paymentsection

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import it.albelor.paymentsection.R

internal class RechargeGoOnFragment : Fragment(R.layout.ps_t_ricarica_go_on) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pdvBtn = view.findViewById<Button>(R.id.ps_t_ricarica_go_to_pdv)
        pdvBtn.setOnClickListener {
            (PaymentNavigatorHolder.navigator.navigate(requireActivity()) as PaymentLauncher)
                .start(finishCurrent = false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
