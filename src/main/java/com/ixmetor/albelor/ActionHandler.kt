/*
 * Opens the phone dialer with the assistance number filled in, from the screen in front when there
 * is one, or else from the application.
 */
package com.ixmetor.albelor

import android.content.Intent
import android.net.Uri

/** The application-wide action of the start-up screens: calling the contact center. */
class ActionHandler(private val application: IxmetorApplication) {

    fun execute() {
        val number = application.getString(R.string.assistance_number)
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        val activity = application.currentActivity
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            // Starting an activity from the application context, with no activity in front, needs
            // FLAG_ACTIVITY_NEW_TASK.
            application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
