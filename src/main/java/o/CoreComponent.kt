package o

/** The app's analytics under the name the card movements use (`CoreComponent.instance.analyticsTracker`). */
typealias CoreComponent = AnalyticsManager
