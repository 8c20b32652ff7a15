package app

import android.view.View

/** The start-up status screen's "go on to the app" button. */
class GoToAppClick {
    class Listener(private val activity: StartupActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onContinueButtonClick(view)
        }
    }
}
