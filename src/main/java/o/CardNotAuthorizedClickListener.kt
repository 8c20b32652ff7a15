/*
 * On click, shows a popup telling the user the card is not authorized. The popup uses AISP title
 * and card message strings with PISP button labels.
 */
package o

import android.view.View
import it.albelor.profile.R

internal class CardNotAuthorizedClickListener(private val launcher: AispAuthorizationLauncher) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        PopupHelper.showPopup(launcher.activity,
            launcher.activity.getString(R.string.psd2_aisp_not_authorize_popup_title),
            launcher.activity.getString(R.string.psd2_aisp_card_not_authorize_popup_message),
            launcher.activity.getString(R.string.psd2_pisp_not_authorize_popup_button_cancel),
            launcher.activity.getString(R.string.psd2_pisp_not_authorize_popup_button_back),
            {
                // The first action callback closes the sheet before it aborts the authorization
                // held by the launcher.
                it.dismiss()
                AispAuthorizationLauncher.abortAuthorization(launcher)
            }, { sheet ->
                sheet.dismiss()
            })
    }
}
