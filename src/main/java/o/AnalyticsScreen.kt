package o

/** The analytics screen names under the name the movement and statistics screens use. */
typealias AnalyticsScreen = ScreenName
