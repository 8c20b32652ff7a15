/*
 * On each call, fetches from the fragment's NavController the back stack entry for the given
 * destination id; getBackStackEntry throws if no such entry is on the back stack.
 */
package o

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class NavControllerProvider(private val fragment: Fragment, private val id: Int) :
    () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry =
        fragment.findNavController().getBackStackEntry(id)
}
