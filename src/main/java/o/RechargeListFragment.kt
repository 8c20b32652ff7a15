/*
 * Shows the logged-in user's recharge QR code data. When the view is created, a presenter is built
 * over it, the loader is shown and the QR data is requested for the session's user id. Both
 * outcomes hide the loader and give the presenter a list, and a failure also shows an error
 * dialog.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger
import it.albelor.paymentsection.R

class RechargeListFragment : Fragment(R.layout.ps_t_recharge_list) {

    private var recordListPresenter : RechargeListPresenter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            recordListPresenter = RechargeListPresenter(it, view)
            // A null session, user data or id skips the request, so the list is never filled.
            val userId = SessionRepository.lazyInstance().value.userData?.userId?.toInt()?.toString()
            userId?.let {
                // Without a current activity, only an error is logged, and the request still goes
                // out.
                LoaderController.currentActivity()?.let { loaderActivity ->
                    loaderActivity.runOnUiThread(ShowLoader(loaderActivity))
                }
                ?: Logger.error("Initialize loader calling initLoader() function in app's activity creation")

                // When the response has no qrcodeDataList the loader is hidden and the
                // presenter gets an empty list.
                NetworkRequest().getQrCodeData(userId, null, { safeTRechargeQRDataResponse ->
                    LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                    recordListPresenter?.showQrCodeData(safeTRechargeQRDataResponse.qrcodeDataList ?: emptyList())
                },
                    {
                        // Passing an empty list after the dialog shows a failed load the same way
                        // as a reply with no data.
                        LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                        showError()
                        recordListPresenter?.showQrCodeData(emptyList())
                    }
                )
            }
        }
    }

    private fun showError() {
        showDialog(
            activity,
            AlertDialogConfig(
                title = getString(R.string.generic_error_title),
                message = getString(R.string.error_retry_generic),
                dialogStyle = DialogStyle.RED_X,
                0,
                0
            )
        )
    }
}
