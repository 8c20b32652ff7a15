package o

/** [AnalyticsManager] under the name the deep-link router uses. */
typealias Priorities = AnalyticsManager
