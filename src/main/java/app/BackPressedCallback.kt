/*
 * Enabled from creation, it handles back presses for the fragment by popping the navigation back
 * stack through ErrorNavigator.
 */
package app

import androidx.activity.OnBackPressedCallback

internal class BackPressedCallback(private val fragment: AuthorizeBankTransferFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        ErrorNavigator.from(fragment.requireActivity()).navController.popBack()
    }
}
