/*
 * Always-enabled back handler that swallows back presses, doing nothing.
 */
package app

import androidx.activity.OnBackPressedCallback

internal class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = Unit
}
