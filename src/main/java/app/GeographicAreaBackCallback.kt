/*
 * Intercepts system back on the geographic area screen: it shows the controller's leave dialog
 * while a selection is pending, and otherwise navigates up without asking.
 */
package app

import androidx.fragment.app.FragmentActivity
import o.Navigator as HostActivity

import androidx.activity.OnBackPressedCallback

class GeographicAreaBackCallback(private final val fragment: GeographicAreaFragment, private final val activity: FragmentActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (fragment.hasSelection()) {
            // Asks for confirmation before leaving with a pending selection
            this.fragment.controller.showLeaveDialog()
        } else {
            HostActivity.from(this.activity).navController.navigateUp()
        }
    }
}
