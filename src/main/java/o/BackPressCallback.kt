/*
 * Resets the payment view model, when one exists, before navigating up from the fragment; the
 * callback starts enabled.
 */
package o

import androidx.navigation.fragment.NavHostFragment
import androidx.activity.OnBackPressedCallback

/**
 * Callback alla pressione del tasto indietro.
 */
class BackPressCallback(private val request: BillPaymentFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        paymentViewModel(request)?.reset()
        NavHostFragment.findNavController(request).navigateUp()
    }
}
