/*
 * Looks up the back stack entry of the given graph id through the fragment's NavController, for
 * use as a lazy initializer.
 */
package o

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class OnImageCapturedNavControllerProvider(private val fragment: Fragment, private val graphId: Int) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(graphId)
    }
}
