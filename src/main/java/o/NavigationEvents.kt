package o

/** [AnalyticsManager] under the name the contest screens use. */
typealias NavigationEvents = AnalyticsManager
