package o

/** What the app keeps for the whole run: the analytics entry point and the sections the user has visited. */
class AppState private constructor() : AnalyticsProvider {

    val analyticsManager: AnalyticsManager get() = AnalyticsManager.instance

    override val eventTracker: FirebaseTracker get() = analyticsManager.eventTracker

    /** Each section opened in this run, once. */
    val visitedSections: MutableSet<AppSection> = LinkedHashSet()

    companion object {
        @JvmStatic
        val instance: AppState by lazy { AppState() }
    }
}
