/*
 * Shows the recharge payment-method screen and hands its view to a PaymentMethodController,
 * sharing the OnboardingViewModel held by the onboarding navigation graph.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import it.albelor.onboarding.R

class RechargePaymentMethodFragment : Fragment(R.layout.layout_os_recharge_payment_method) {

    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.onboarding_nav_graph) }
    /**
     * Scoped to the graph's back stack entry, so it outlives this fragment while that graph stays
     * on the back stack.
     */
    private val viewModel by createViewModelLazy(OnboardingViewModel::class, { backStackEntry.viewModelStore },
                                                                        { backStackEntry.defaultViewModelProviderFactory })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when no activity is attached; the controller gets the view's lifecycle owner.
        activity?.let { PaymentMethodController(it, view, viewModel, viewLifecycleOwner) }
    }
}
