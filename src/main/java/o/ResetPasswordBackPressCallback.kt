/*
 * Takes over back presses on the reset-password screen, clearing any pending login error before
 * navigating back.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.activity.OnBackPressedCallback

class ResetPasswordBackPressCallback(private val defaults: ResetPasswordFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // If the fragment has no activity, the press is consumed with no effect.
        defaults.activity?.let {
            // Creates the live data when it is absent, so the clear below has a holder to write
            // to.
            if (defaults.profileViewModel.loginError == null) {
                defaults.profileViewModel.loginError =
                    MutableLiveData()
            }
            defaults.profileViewModel.loginError?.value = null
            NavigationHelper.getInstance(it).navController.goBack()
        }
    }
}
