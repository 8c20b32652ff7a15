package o

import androidx.activity.OnBackPressedCallback

//does nothing with the callback
internal object EmptyBackPressAction : (OnBackPressedCallback) -> Unit {
    /**
     * Calling this has no effect on the receiver or on back navigation.
     */
    override fun invoke(receiver: OnBackPressedCallback) {
    }
}
