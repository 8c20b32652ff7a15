package o

/** The analytics of the card's operations (AnalyticsManager), reached lazily. */
object CardRouter {
    @JvmStatic
    val lazyInstance: Lazy<AnalyticsManager> get() = AnalyticsManager.lazyValue()
}
