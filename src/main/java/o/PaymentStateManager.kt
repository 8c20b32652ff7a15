package o

import android.os.Bundle

/** The payment's steps as the analytics see them: the step reached last, and a step's failure. */
class PaymentStateManager {
    enum class Action { PAYMENT_VERIFY, SNAP_AND_PAY }

    var action: Action? = null
        private set

    fun trackAction(action: Action) {
        this.action = action
    }

    fun trackError(message: String?, action: Action) {
        val params = Bundle()
        params.putString(AnalyticsParam.TYPE.toString(), action.toString())
        params.putString(AnalyticsParam.ERROR.toString(), message ?: "nd")
        AnalyticsManager.instance.tracker.logEvent(app.AnalyticsEvent.TRANSACTION_REQUEST_ERROR, params)
    }

    companion object {
        val instance = PaymentStateManager()
    }
}
