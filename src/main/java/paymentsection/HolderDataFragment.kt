/*
 * Lets the user enter card holder data for a recharge. onCreate reads the recharge type from the
 * tRechargeType argument. onViewCreated then hands the view, that type and the graph-scoped
 * RechargeViewModel to a HolderFieldsBinder. Finally, onViewStateRestored writes any holder values
 * already in the view model back into the form fields.
 */
package paymentsection

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import com.ixmetor.albelor.base.BaseActivity
import it.albelor.paymentsection.R

internal class HolderDataFragment : Fragment(R.layout.ps_fragment_t_ricarica_holder_data) {
    // View model shared by the screens of the payment section navigation graph
    private val viewModelLazy = navGraphViewModels<RechargeViewModel>(R.id.payment_section_navgraph)

    private var recharge: RechargeType? = null

    private var binder: HolderFieldsBinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window instead of resizing it when the keyboard opens; the mode is set on the
        // host activity's window, so it stays in effect after this fragment is gone.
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
        // The binder is created only when a type argument was present; the cast throws
        // ClassCastException if the host is not a BaseActivity.
        activity?.let {
            recharge?.let { flow ->
                binder = HolderFieldsBinder(
                    activity = it as BaseActivity,
                    view = view,
                    type = flow,
                    viewModel = viewModelLazy.value
                )
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // This runs after the framework restores view state, so non-null view model values
        // overwrite the restored field text, while null values leave the restored text in place;
        // nothing happens when binder is null.
        binder?.apply {
            viewModel.holderData.name?.let { holderNameLayout.editText?.setText(it) }
            viewModel.holderData.surname?.let { holderSurnameLayout.editText?.setText(it) }
            viewModel.holderData.fiscalCode?.let { holderFiscalCodeLayout.editText?.setText(it) }
            viewModel.holderData.cardHolderPhoneNumber?.let { holderPhoneLayout.editText?.setText(it) }
            viewModel.holderData.cardHolderEmail?.let { holderMailLayout.editText?.setText(it) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
