/*
 * On back press, clears the payment view model's scan data, error, network error and scan result
 * to null, then pops the fragment's navigation back stack.
 */
package o

import androidx.navigation.fragment.findNavController
import androidx.activity.OnBackPressedCallback

class BackPressHandler(
    private val fragment: PaymentFragment
): OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.paymentViewModel?.scanData?.postValue(null)
        fragment.paymentViewModel?.error?.postValue(null)
        fragment.paymentViewModel?.networkError?.postValue(null)
        fragment.paymentViewModel?.scanResult?.postValue(null)
        fragment.findNavController().popBackStack()
    }
}
