package o

import android.os.Bundle
import android.widget.CompoundButton

/**
 * The callback invoked when the remember switch is checked or unchecked.
 * It triggers an analytics event if the switch state becomes active
 */
internal object RememberCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Unchecking is not tracked.
        if (isChecked) AppContainer.provide().navigator.trackClick(ClickEvent.LOGIN_CLICK_REMEMBER, Bundle())
    }
}
