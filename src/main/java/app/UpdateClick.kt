package app

import android.view.View

/** The start-up status screen's "update (Play Store)" button. */
class UpdateClick {
    class Listener(private val activity: StartupActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onStoreButtonClick(view)
        }
    }
}
