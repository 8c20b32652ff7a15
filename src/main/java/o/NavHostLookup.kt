/*
 * Works as a function that returns the back stack entry for a destination. The entry comes from
 * the nav controller hosting the given fragment and is looked up again on every call.
 */
package o

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment

class NavHostLookup(
    private val fragment: Fragment,
    private val destinationId: Int,
) : () -> NavBackStackEntry {

    /**
     * getBackStackEntry throws if that destination is not on the back stack when this runs.
     */
    override fun invoke(): NavBackStackEntry =
        NavHostFragment
            .findNavController(fragment)
            .getBackStackEntry(destinationId)
}
