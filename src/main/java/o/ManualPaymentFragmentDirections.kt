package o

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixmetor.albelor.R

/** The typed postal bill's ways on: back to the payment section's start (home), or to its result, the bill preview. */
object ManualPaymentFragmentDirections {
    fun actionManualPaymentFragmentToMyWebViewBase(): NavDirections = ActionOnlyNavDirections(R.id.action_manualPaymentFragment_to_myWebViewBase)

    fun actionManualPaymentFragmentToResultFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_manualPaymentFragment_to_resultFragment)
}
