package app

/** Back to the start of the app, home, as a guest would find it after the session has ended. */
fun o.Navigator.goToStart() = navigateHome()
