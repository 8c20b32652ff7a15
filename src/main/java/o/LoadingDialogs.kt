package o

import android.app.Activity

/** Runs a step that shows its own loader (the card activation's profile reload). */
object LoadingDialogs {
    @JvmStatic
    fun launch(activity: Activity, cancelable: Boolean, dimmed: Boolean, fullScreen: Boolean, action: () -> Unit) = action()
}
