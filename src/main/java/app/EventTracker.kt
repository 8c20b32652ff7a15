package app

import o.ActionTracker

/** The login screen's timed user actions: each opens in the app's ActionTracker, to be left when it ends. */
class EventTracker private constructor() {
    fun track(action: ActionTracker.Action) = ActionTracker.instance.enterAction(action)

    /** The actions the login screen opens. */
    object Action {
        @JvmField
        val LOGIN = ActionTracker.Action.LOGIN

        @JvmField
        val FINGERPRINT_ACCESS = ActionTracker.Action.FINGERPRINT_ACCESS
    }

    companion object {
        @JvmStatic
        val instance = EventTracker()
    }
}
