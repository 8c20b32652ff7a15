/*
 * Finds, on every call, the back stack entry for the given destination id through the fragment's
 * NavController, which throws if that entry is absent.
 */
package o

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class FindNavBackStackEntry(
    private val fragment: Fragment,
    private val resId: Int
) : Function0<NavBackStackEntry> {
    override operator fun invoke(): NavBackStackEntry {
        return fragment.findNavController().getBackStackEntry(resId)
    }
}
