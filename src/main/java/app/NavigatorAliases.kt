package app

import android.app.Activity
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation

// The app's router (o.Navigator) under the names that callers in this package use.
typealias Navigator = o.Navigator
/** The router as this package's Java code reaches it: an activity's navigator, or that of the screen holding a view. */
object NavigationHelper {
    @JvmStatic
    fun getInstance(activity: Activity?): o.Navigator = o.Navigator.getInstance(activity)

    @JvmStatic
    fun findController(view: View): o.Navigator =
        o.Navigator.getInstance(null).also { it.navController = Navigation.findNavController(view) }
}
typealias ErrorNavigator = o.Navigator

/** Goes back one screen: pops the current destination off the back stack. */
fun NavController.goBack(): Boolean = popBackStack()

fun NavController.popBack(): Boolean = popBackStack()
