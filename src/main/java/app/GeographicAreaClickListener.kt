/*
 * Handles the primary button on the geographic area screen. With a selection, it opens the
 * authorize screen and passes the chosen option's value as the only argument; without one, it
 * navigates up.
 */
package app

import android.view.View

import androidx.fragment.app.FragmentActivity
import o.Navigator as HostActivity

class GeographicAreaClickListener(private final val fragment: GeographicAreaFragment, private final val activity: FragmentActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        if (fragment.hasSelection()) {
            val option = GeographicAreaFragment.selectedOption(this.fragment)
            if (option != null) {
                HostActivity.from(this.activity).navigate(Destination.ALBELOR_CARD_SETTINGS_GEOGRAPHIC_AREA_AUTHORIZE, null, arrayOf(option.value))
            }
        } else {
            HostActivity.from(this.activity).navController.navigateUp()
        }
    }
}
