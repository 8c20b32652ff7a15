package o

import it.albelor.base.controllers.LoaderController

internal class BillPaymentLoaderReceiver(
    private val owner: BillPaymentFragment
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        LoaderController.hideLoader()
        // Hides the loader before showing the bill preview dialog; the dialog is skipped if detached.
        val activity = owner.activity ?: return
        DialogUtils.showDialog(Navigator.create(activity), DialogKeys.BILL_PREVIEW)
    }
}
