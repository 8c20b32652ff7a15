package o

import android.view.View

/** What a click does with the clicked view and its checker ([CaptureClickListener], [CaptureClickListenerAlt]). */
internal fun interface ClickAction {
    operator fun invoke(view: View, checker: CaptureCallbackChecker)
}
