/*
 * Behaves the same as CaptureClickListener: each click calls the action with the clicked view and
 * the held checker.
 */
package o

import android.view.View

internal class CaptureClickListenerAlt(
    private val action: ClickAction,
    private val checker: CaptureCallbackChecker
) : View.OnClickListener {
    override fun onClick(view: View) {
        action(view, checker)
    }
}
