package o

/** The [NavigationListener] of an activity, under the name the deep-link router uses. */
typealias ActivityHelper = NavigationListener
