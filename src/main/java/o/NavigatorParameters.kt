package o

/** A navigation whose route parameters are given one by one (the statistics details: title, category id). */
fun Navigator.navigate(screen: Screen, listener: NavigationListener?, vararg parameters: String?) =
    goToDynamicModule(screen, listener, *parameters)
