package o

/** [AnalyticsManager] under the name its callers use. */
typealias AnalyticsTracker = AnalyticsManager
