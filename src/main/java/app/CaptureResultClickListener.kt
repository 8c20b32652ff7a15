/*
 * Handles a click by asking the user to confirm a deletion, then sending a request for the
 * currently selected charge and closing the dialog. The loader shows while the request runs and
 * hides on every outcome. Success also returns to the previous screen and shows a confirmation.
 */
package app

import o.DialogHelper
import o.IconType
import o.ErrorDialogConfig
import android.view.View
import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R

internal class CaptureResultClickListener(
    private val checker: ChargeDetailFragment,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        checker.activity?.let { activity ->
            DialogHelper.showDeleteConfirmDialog(activity) { dialog ->
                if (ChargeDetailFragment.selectedCharge != null) {
                    LoaderController.showLoader()

                    // The first callback gets whether a response was found. The second runs on
                    // failure and only cleans up.
                    ReceiptCaptureTask().performRequest(
                        ChargeDetailFragment.selectedCharge!!.chargeId,
                        { responseFound ->
                            if (responseFound) {
                                NavigationManager.getInstance(activity).goBack()

                                dialog.dismiss()
                                LoaderController.hideLoader()

                                // This reads the selected charge again, so a name cleared in the
                                // meantime shows as an empty title.
                                DialogHelper.showInfoDialog(
                                    activity,
                                    ErrorDialogConfig(
                                        ChargeDetailFragment.selectedCharge?.name ?: "",
                                        activity.getString(R.string.delete_charge_ok),
                                        IconType.GREEN_CHECK,
                                        0,
                                        5,
                                    )
                                )
                            } else {
                                // With no response found, the dialog closes quietly and no message
                                // is shown.
                                dialog.dismiss()
                                LoaderController.hideLoader()
                            }
                        },
                        {
                            dialog.dismiss()
                            LoaderController.hideLoader()
                        }
                    )
                }
            }
        }
    }
}
