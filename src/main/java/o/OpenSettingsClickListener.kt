/*
 * Opens the system app-details settings page for this app, where the user can grant the camera
 * permission that was denied.
 */
package o

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

class OpenSettingsClickListener(private val step: DocumentSelectionStep) : View.OnClickListener {

    override fun onClick(view: View?) {
        step.hostActivity.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${step.hostActivity.packageName}")
            )
        )
    }
}
