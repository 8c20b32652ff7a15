/*
 * Shows the recharge amount screen and shares the onboarding view model, scoped to the navigation
 * graph, with the other onboarding fragments. The view is inflated from the layout given to the
 * constructor and then handed to the controller, which onViewStateRestored uses to re-apply the
 * saved option.
 */
package o

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import app.OnboardingViewModel as RechargeViewModel
import it.albelor.onboarding.R
import o.RechargeAmountController as RechargeController

class RechargeFragment : Fragment(R.layout.layout_os_recharge) {
    private lateinit var rechargeController: RechargeController
    private val viewModel: RechargeViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Pan mode moves the window instead of resizing the layout when the soft keyboard appears.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        activity?.also { fragmentActivity ->
            if (view != null) {
                rechargeController = RechargeController(fragmentActivity, view, viewModel, viewLifecycleOwner)
            }
        }
        return view
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Re-applies the amount option that was selected before the state was restored
        val selected = rechargeController.state.args.position
        val amount = rechargeController.state.args.amount
        // A negative position means no option was saved, so nothing is re-applied. For example,
        // position 2 with amount "15" selects option 2, and if that is the other-amount option the
        // field shows "15".
        if (selected >= 0) {
            rechargeController.rechargeAdapter.also { adapter ->
                adapter.selectedPosition = selected
                adapter.onItemClick(adapter.dataset[selected])
                // The option is looked up again through selectedPosition as it stands after
                // onItemClick. Whichever branch runs, onAmountSelected is called last, so the
                // controller sees the final field content.
                adapter.dataset[adapter.selectedPosition].also { option ->
                    if (option is AmountOption.AmountOther && amount != null) {
                        rechargeController.amountSTI.editText?.setText(amount)
                    } else {
                        rechargeController.clearAmount()
                    }
                    rechargeController.onAmountSelected(option)
                }
            }
        }
    }
}
