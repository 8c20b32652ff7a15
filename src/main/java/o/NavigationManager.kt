package o

import android.net.Uri
import androidx.navigation.NavOptions
import com.ixmetor.albelor.R

/** The router under the name the start screens use. */
typealias NavigationManager = Navigator

/**
 * Leaves the start (splash or its error screen) for home; the start screens leave the back stack
 * and home becomes the graph's start, as BaseActivity.navigateHome makes it, so that navigateUp
 * from home stays in this activity.
 */
fun Navigator.proceedToApp(forced: Boolean) {
    val options = NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
    if (navController.currentDestination?.id == R.id.startupGenericErrorFragment) {
        navController.navigate(R.id.homeFragment, null, NavOptions.Builder().setPopUpTo(R.id.startupGenericErrorFragment, true).build())
    } else if (forced || navController.currentDestination?.id != R.id.homeFragment) {
        navController.navigate(R.id.homeFragment, null, options)
    }
    navController.graph.startDestination = R.id.homeFragment
    homeDestinationId = R.id.homeFragment
}

/** Shows the first-access tutorial before the app, where the graph has it; otherwise goes on to the app. */
fun Navigator.showReminder() {
    if (navController.graph.hasDeepLink(Uri.parse(Screen.TUTORIAL_FIRST_ACCESS.route))) {
        navigateToTutorialFirstAccess(false)
    } else {
        proceedToApp(false)
    }
}

/** Starts the app again from the splash (its checks and start-up calls). */
fun Navigator.restartApp(forced: Boolean) {
    val graph = navController.navInflater.inflate(R.navigation.app_nav_graph)
    graph.startDestination = R.id.splashFragment
    navController.setGraph(graph)
}
