package o

// The home's registration buttons (o/RegisterClickListener.kt, o/RegistrationClickListener.kt) under
// the names that they give the analytics and the router.

/** The analytics' event store (home's events). */
val AnalyticsManager.paramStore get() = analytics

typealias RegisterEvent = app.AnalyticsEvent

/** The registration's start, as the drawer's register button opens it. */
fun Navigator.navigateToRegistration() = navigateToEnrollment(false, true)

/** Opens [screen] with its route's [parameters] (null ones are left out). */
fun Navigator.navigateTo(screen: Screen, listener: NavigationListener?, vararg parameters: String?) =
    goToDynamicModule(screen, listener, *parameters)
