/*
 * Hides the loader, then shows an error dialog in the activity of the adapter's fragment, titled
 * with the dark-alert string and carrying the image proxy's description.
 */
package o

import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController

class ShowDarkAlertAction(private val adapter: CategoryItemAdapter) : (AndroidImageReaderProxy) -> Unit {
    override fun invoke(imageProxy: AndroidImageReaderProxy) {
        LoaderController.hideLoader()
        DialogHelper.showDialog(adapter.fragment.activity, ErrorDialogConfig(adapter.fragment.getString(R.string.bottom_info_dark_alert_title), 
        imageProxy.description, 
        IconType.NONE, 0, 5))
    }
}
