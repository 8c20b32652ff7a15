package app

/** Labels of the analytics events' values. */
object AnalyticsLabels {
    object Card {
        enum class Action(val label: String) {
            RECHARGE("ricarica")
        }
    }
}
