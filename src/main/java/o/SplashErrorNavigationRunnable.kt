/*
 * When run, moves from the splash screen to the generic start-up error screen, unless navigation
 * has already left the splash destination.
 */
package o

import androidx.navigation.fragment.findNavController
import com.ixmetor.albelor.R

internal class SplashErrorNavigationRunnable(private val fragment: SplashFragment) : Runnable {

    override fun run() {
        val destination = fragment.findNavController().currentDestination
        // Only navigate while the splash screen is still the current destination
        if (destination != null && destination.id == R.id.splashFragment) {
            // The check uses the fragment's own controller, but navigation goes through
            // NavigationManager's controller.
            NavigationManager.getInstance(fragment.requireActivity()).navController
                .navigate(R.id.goToStartupGenericErrorFragment, null, null, null)
        }
    }
}
