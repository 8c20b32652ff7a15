/*
 * Goes back one destination in the activity's navigation controller when the modify button is
 * tapped.
 */
package o

import android.app.Activity
import android.view.View

class ModifyClickListener(private val activity:Activity): View.OnClickListener {

    override fun onClick(v: View?) {
        NavigationViewModel.helper.getViewModel(activity).navController.navigateUp()
    }

}
