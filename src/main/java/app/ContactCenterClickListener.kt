package app

import android.view.View

/** The contact-center line of the start-up status screen: runs the app's contact action (a call). */
object ContactCenterClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        StartupActivity.runApplicationAction()
    }
}
