/*
 * On click, shows a popup telling the user that transactions are not authorized. It reuses the
 * AISP title and the PISP button labels with a transactions-specific message.
 */
package o

import android.view.View
import it.albelor.profile.R

internal class TransactionsNotAuthorizedClickListener(private val launcher: AispAuthorizationLauncher) : View.OnClickListener {
    override fun onClick(view: View) {
        PopupHelper.showPopup(
            launcher.activity,
            launcher.activity.getString(R.string.psd2_aisp_not_authorize_popup_title),
            launcher.activity.getString(R.string.psd2_aisp_transactions_not_authorize_popup_message),
            launcher.activity.getString(R.string.psd2_pisp_not_authorize_popup_button_cancel),
            launcher.activity.getString(R.string.psd2_pisp_not_authorize_popup_button_back),
            {
                // The first action callback closes the sheet and then ends the flow through the
                // launcher's static abort.
                it.dismiss()
                AispAuthorizationLauncher.abortAuthorization(launcher)
            }, { sheet ->
                sheet.dismiss()
            }
        )
    }
}
