/*
 * Click listener that moves the fragment along the navigation action
 * action_PSShootAndPayFragment_to_PSManualPayment2.
 */
package o

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import it.albelor.paymentsection.R

class ManualPaymentClickListener(
    private val fragment: Fragment
): View.OnClickListener {
    override fun onClick(view: View) {
        // Navigation is skipped once the fragment has no activity, such as after it is detached.
        if(fragment.activity != null) {
            fragment.findNavController().navigate(R.id.action_PSShootAndPayFragment_to_PSManualPayment2)
        }
    }
}
