package o

/**
 * The app's one analytics entry point: every screen reaches the same [firebaseTracker], under the
 * name that it uses for it.
 */
class AnalyticsManager private constructor() {

    @JvmField
    val firebaseTracker = FirebaseTracker()

    @JvmField val tracker = firebaseTracker
    @JvmField val analytics = firebaseTracker
    @JvmField val sender = firebaseTracker
    @JvmField val eventTracker = firebaseTracker
    @JvmField val eventLogger = firebaseTracker
    @JvmField val errorLog = firebaseTracker
    @JvmField val bundleEventTracker = firebaseTracker
    @JvmField val screenTracker = firebaseTracker
    @JvmField val firebase = firebaseTracker
    @JvmField val dispatcher = firebaseTracker
    @JvmField val analyticsTracker = firebaseTracker
    @JvmField val navigator = firebaseTracker
    @JvmField val navController = firebaseTracker
    @JvmField val reporter = firebaseTracker
    @JvmField val eventBus = firebaseTracker

    /** The app's sections that the user went through, in order. */
    @JvmField val sections = ArrayList<Any>()

    fun addSection(section: Any) {
        sections.add(section)
    }

    /** Reports that [screen] is shown. */
    fun trackScreen(screen: ScreenName, parameter: String = "") = firebaseTracker.trackScreen(screen, android.os.Bundle())

    /** The kind of payment under way (the checkout's [PaymentFlow.Mode]), sent with the purchase event. */
    var type: Any? = null

    companion object {
        private val lazyManager: Lazy<AnalyticsManager> = lazy { AnalyticsManager() }

        @JvmStatic
        val instance: AnalyticsManager
            get() = lazyManager.value

        @JvmStatic fun instanceLazy(): Lazy<AnalyticsManager> = lazyManager
        @JvmStatic fun getLazyInstance(): Lazy<AnalyticsManager> = lazyManager
        @JvmStatic fun lazyInstance(): Lazy<AnalyticsManager> = lazyManager
        @JvmStatic fun lazyValue(): Lazy<AnalyticsManager> = lazyManager
        @JvmStatic fun get(): Lazy<AnalyticsManager> = lazyManager
        @JvmStatic fun getInstance(): Lazy<AnalyticsManager> = lazyManager
        @JvmStatic fun getInstance(context: android.content.Context): AnalyticsManager = instance
    }
}
