package o

/** The behaviour tracking of a section (e.g. a failed credit transfer with its error), through the analytics tracker. */
class TrackingManager private constructor() {
    val behaviorRouter: TrackingManager get() = this

    fun buildQueue(section: TrackingSection, params: Map<String, String>) =
        AnalyticsManager.instance.tracker.logEvent(section, params)

    companion object {
        @JvmStatic
        val instance = TrackingManager()
    }
}

/** The sections tracked: the analytics events (a credit transfer's is [app.AnalyticsEvent.CREDIT_TRANSFER]). */
typealias TrackingSection = app.AnalyticsEvent

enum class TrackingParam {
    ERROR;

    override fun toString(): String = name.lowercase()
}
