package o

// The card's website or information page (CardWriteAction) under the names that it uses.
typealias DialogHost = Navigator
typealias RatioCallback = NavigationListener
typealias ZoomControlStore = SessionStore

/** The user's phone line: the user's data, with its msisdn. */
val UserSession.phone: app.UserData? get() = user
val app.UserData.msisdn: String get() = phone

/** Opens [screen] with [navigator]. */
fun Navigation.launch(navigator: Navigator, screen: Screen, listener: NavigationListener?) = navigator.goToDynamicModule(screen, listener)
