package o

import android.app.Activity

/**
 * The flow that the phone top-up's summary starts for a logged-in user (FastChargeSummaryFragment.startUserFlow).
 * No file says what its steps are, so starting it does nothing more.
 */
class UserFlow private constructor() {
    fun start(activity: Activity?, listener: UserFlowListener) = Unit

    companion object {
        val instance: UserFlow by lazy { UserFlow() }
    }
}

/** What the summary [fragment] hears back from [UserFlow]. */
class UserFlowListener(val fragment: FastChargeSummaryFragment)

/** The logged-in user, as the top-up's summary reads it from the app's container. */
val AnalyticsManager.user: app.UserData? get() = UserSession.instance.user
