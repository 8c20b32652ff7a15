package o

import it.albelor.base.controllers.LoaderController

internal class PagoBolloLoaderReceiver(
    private val mode: PagoBolloFragment
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // Hides the loader before showing the bill preview dialog; the dialog is skipped if detached.
        LoaderController.hideLoader()
        val activity = mode.activity ?: return
        DialogUtils.showDialog(Navigator.create(activity), DialogKeys.BILL_PREVIEW)
    }
}
