package o

/** The behaviour tracking of a section (e.g. a failed credit transfer with its error), through the analytics tracker. */
class TrackingManager private constructor() {
    val behaviorRouter: TrackingManager get() = this

    fun buildQueue(section: TrackingSection, params: Map<String, String>) =
        AnalyticsManager.instance.tracker.logEvent(section.value, params)

    companion object {
        @JvmStatic
        val instance = TrackingManager()
    }
}

enum class TrackingSection(val value: String) {
    CREDIT_TRANSFER("credit_transfer"),
}

enum class TrackingParam {
    ERROR;

    override fun toString(): String = name.lowercase()
}
