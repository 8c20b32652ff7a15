package app

import android.view.View

/** The start-up status screen's "retry" button. */
class RetryClick {
    class Listener(private val activity: StartupActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onRetryButtonClick(view)
        }
    }
}
