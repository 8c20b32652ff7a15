package o

import com.dynatrace.android.agent.DTXAction
import com.dynatrace.android.agent.Dynatrace

/** The user actions timed through Dynatrace: each stays open between enter and leave. */
class ActionTracker private constructor() {

    enum class Action { ROOT, LOGIN, FINGERPRINT_ACCESS, CREDENTIALS_SAVED_LOGIN, CREDENTIALS_NOT_SAVED_LOGIN, CREDENTIALS_ERROR, CONNECTION_ERROR }

    enum class Event { ROOT, CREDENTIALS_RETRIEVED, CONNECTION_ERROR }

    val actions: MutableMap<Action, DTXAction> = HashMap()

    fun enterAction(action: Action) {
        actions[action]?.leaveAction()
        actions[action] = Dynatrace.enterAction(action.toString())
    }

    /** Reports [event] on the open [forAction]; [action] names where it happened. */
    fun reportEvent(action: Action, event: Event, forAction: Action) {
        actions[forAction]?.reportEvent("$action:$event")
    }

    fun leaveAction(action: Action) {
        actions.remove(action)?.leaveAction()
    }

    companion object {
        @JvmStatic
        val instance = ActionTracker()
    }
}
