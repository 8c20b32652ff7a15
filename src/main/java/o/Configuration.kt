package o

/** The app's trackers, as the receipt reads them. */
class Configuration {
    val firebaseTracker: FirebaseTracker get() = AnalyticsManager.instance.firebaseTracker
    val appsFlyerTracker = AppsFlyerTracker()

    companion object {
        private val instance = lazy { Configuration() }

        @JvmStatic
        fun instance(): Lazy<Configuration> = instance
    }
}
