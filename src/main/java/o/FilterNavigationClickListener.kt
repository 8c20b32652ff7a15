/*
 * Opens the points filter screen from the points tab on click, and does nothing while the hosting
 * fragment has no view.
 */
package o

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import it.albelor.sisalpaypoints.R

class FilterNavigationClickListener(private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        val v = fragment.view ?: return

        Navigation.findNavController(v)
            .navigate(R.id.action_pointsTabFragment_to_pointsFilterFragment)
    }
}
