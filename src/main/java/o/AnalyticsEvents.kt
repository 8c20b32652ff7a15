package o

/** The app's analytics events (app.AnalyticsEvent) under the name its callers use. */
typealias AnalyticsEvents = app.AnalyticsEvent
