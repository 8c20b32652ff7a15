package o

import androidx.navigation.NavController

// The app's router (Navigator) under the other names that its callers use.
typealias NavigationHelper = Navigator
typealias ErrorNavigator = Navigator

/** Goes back one screen: pops the current destination off the back stack. */
fun NavController.goBack(): Boolean = popBackStack()

fun NavController.popBack(): Boolean = popBackStack()
