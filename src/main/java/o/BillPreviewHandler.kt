/*
 * Callback that hides the loader on the current activity's UI thread, then opens the bill preview
 * dialog if the fragment still has an activity.
 */
package o

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

class BillPreviewHandler(
    private val fragment: PaymentFragment
): (Any) -> Unit {
    override fun invoke(it: Any) {
        LoaderController.currentActivity()?.runOnUiThread(HideLoader)
        fragment.activity?.let { activity ->
            ScreenNavigator.getInstance(activity).showsDialog(Screen.BILL_PREVIEW)
        }
    }
}
