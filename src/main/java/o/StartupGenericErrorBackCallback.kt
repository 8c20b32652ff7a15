package o

import androidx.activity.OnBackPressedCallback

/**
 * Consumes back presses without doing anything.
 */
class StartupGenericErrorBackCallback : OnBackPressedCallback(true) {
    /**
     * Left empty on purpose: with the callback enabled, back presses never reach the activity from
     * this screen.
     */
    override fun handleOnBackPressed() {
    }
}
