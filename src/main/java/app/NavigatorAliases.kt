package app

import androidx.navigation.NavController

// The app's router (o.Navigator) under the names that callers in this package use.
typealias Navigator = o.Navigator
typealias NavigationHelper = o.Navigator
typealias ErrorNavigator = o.Navigator

/** Goes back one screen: pops the current destination off the back stack. */
fun NavController.goBack(): Boolean = popBackStack()

fun NavController.popBack(): Boolean = popBackStack()
