package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.ixmetor.albelor.R

/**
 * The app's router: the one [AppNavigator] of the process, working on the navigation controller of
 * the host activity's navigation host.
 */
class Navigator : AppNavigator() {

    /** Whether a bank transfer may go on; the failed document check's screen turns it off. */
    var isTransferEnabled: Boolean = true

    /** Opens [screen] with the given route parameters, as [goToDynamicModule] does. */
    @JvmOverloads
    fun navigate(screen: Screen, listener: NavigationListener? = null, parameters: Array<String?>? = null) {
        goToDynamicModule(screen, listener, *(parameters ?: emptyArray()))
    }

    @JvmOverloads
    fun navigateTo(screen: Screen, listener: NavigationListener? = null, parameters: Array<String?>? = null) =
        navigate(screen, listener, parameters)

    fun navigateHome() = navigateToHome()

    fun goHome() = navigateToHome()

    fun navigateBack() = navController.navigateUp()

    /** Back one screen: pops the current destination. */
    fun goBack() = navController.popBackStack()

    /** Closes the current screen: back to the one before it. */
    fun close() = navController.navigateUp()

    /** Opens the mail screen for [type] (a MailType name), as [navigateToMail] does. */
    fun navigateTo(listener: NavigationListener?, type: String, params: Array<String>?) =
        navigateToMail(listener, type, *(params ?: emptyArray()))

    /** Opens the message screen [screen] (e.g. an operation blocked by the antifraud check). */
    fun showMessage(screen: Screen, listener: NavigationListener?, parameters: Array<String?>?) = navigate(screen, listener, parameters)

    /** Opens [screen] with [parameters] (the in-shop recharge's next step). */
    fun action(screen: Screen, listener: NavigationListener?, parameters: Array<out String?>?) =
        goToDynamicModule(screen, listener, *(parameters ?: emptyArray()))

    @JvmOverloads
    fun showError(screen: Screen, listener: NavigationListener? = null, arguments: Array<String?>? = null) = navigate(screen, listener, arguments)

    companion object {
        private var instance: Navigator? = null

        /**
         * Returns the navigator, created on first use; when [activity] hosts the app's navigation
         * host, the navigator moves to that host's controller.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(activity: Activity?): Navigator {
            val navigator = instance ?: Navigator().also { instance = it }
            val host = (activity as? FragmentActivity)?.supportFragmentManager
                ?.findFragmentById(R.id.navHostFragment) as? NavHostFragment
            host?.let { navigator.navController = it.navController }
            return navigator
        }

        /** The router that opens the settings' pages (about, documents) in [activity]. */
        @JvmStatic
        fun createNavigator(activity: Activity): CameraQuirks = AspectRatioLegacyApi21Quirk.getInstance(activity)

        @JvmStatic
        fun from(activity: Activity?): Navigator = getInstance(activity)

        /** The title over [activity]'s current screen. */
        @JvmStatic
        fun dialogTitle(activity: Activity): DialogTitle = DialogTitle(activity)

        @JvmStatic
        fun get(activity: Activity?): Navigator = getInstance(activity)

        @JvmStatic
        fun lookup(activity: Activity?): Navigator = getInstance(activity)
    }
}
