package o

import androidx.activity.OnBackPressedCallback

// Swallows back presses so the GDPR screen cannot be left with the back button
class GdprBackPressCallback : OnBackPressedCallback(true) {
    /**
     * Doing nothing consumes the event, so the activity never finishes from back.
     */
    override fun handleOnBackPressed() {
        return
    }

}
