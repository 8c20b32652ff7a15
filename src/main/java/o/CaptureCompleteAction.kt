/*
 * Callback that ignores its argument, hides the loader on the UI thread when an activity exists,
 * then passes readCallback.owner.capture to PanRechargeController.onRequestCompleted.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class CaptureCompleteAction(private val readCallback: CaptureReadCallback) : (Any?) -> Unit{
    override fun invoke(p1: Any?) {
        LoaderController.activity?.runOnUiThread(LoaderController.Companion.HideLoader)
        PanRechargeController.onRequestCompleted(readCallback.owner.capture)
    }
}
