/*
 * Adapts a ClickAction to View.OnClickListener, passing the clicked view and the held checker to
 * it on each click.
 */
package o

import android.view.View

internal class CaptureClickListener(
    private val action: ClickAction,
    private val checker: CaptureCallbackChecker
) : View.OnClickListener {

    override fun onClick(view: View) {
        action(view, checker)
    }
}
