package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

internal class PagoBolloLoaderReceiver(
    private val mode: PagoBolloFragment
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // Hides the loader before showing the bill preview dialog; the cast fails if detached.
        LoaderController.hideLoader()
        DialogUtils.showDialog(Navigator.create(mode.activity as FragmentActivity), DialogKeys.BILL_PREVIEW)
    }
}
