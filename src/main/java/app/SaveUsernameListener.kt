package app

import android.os.Bundle
import android.widget.CompoundButton
import o.AnalyticsManager
import o.LoginEvent

/** The "remember me" box of the login screen: the choice is tracked; the login keeps it (save-username). */
class SaveUsernameListener private constructor() : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        AnalyticsManager.instance.tracker.logEvent(LoginEvent.LOGIN_CLICK_REMEMBER, Bundle())
    }

    companion object {
        @JvmStatic
        val instance = SaveUsernameListener()
    }
}
