package o

/** What the app keeps for the whole run: the analytics entry point and the sections the user has visited. */
class AppState private constructor() {

    val analyticsManager: AnalyticsManager get() = AnalyticsManager.instance

    /** Each section opened in this run, once. */
    val visitedSections: MutableSet<AppSection> = LinkedHashSet()

    companion object {
        @JvmStatic
        val instance: AppState by lazy { AppState() }
    }
}
