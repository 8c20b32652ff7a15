package o

/** The analytics tracker ([AnalyticsManager]'s) under the call form Analytics.instance(). */
object Analytics {
    @JvmStatic
    fun instance(): FirebaseTracker = AnalyticsManager.instance.firebaseTracker
}
