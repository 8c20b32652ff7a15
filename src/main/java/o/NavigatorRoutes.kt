package o

/** Opens [screen] with its route parameters given one by one. */
fun Navigator.navigate(screen: Screen, listener: NavigationListener?, vararg parameters: String?) =
    navigate(screen, listener, arrayOf(*parameters))
