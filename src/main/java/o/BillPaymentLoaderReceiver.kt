package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

internal class BillPaymentLoaderReceiver(
    private val owner: BillPaymentFragment
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        LoaderController.hideLoader()
        // Hides the loader before showing the bill preview dialog; the cast fails if detached.
        DialogUtils.showDialog(Navigator.create(owner.activity as FragmentActivity), DialogKeys.BILL_PREVIEW)
    }
}
