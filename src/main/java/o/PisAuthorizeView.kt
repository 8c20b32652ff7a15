/*
 * Binds the payment-authorization screen. It looks up the subtitle, beneficiary, amount and two
 * button views from the given root view. A tap on authorize goes to the presenter's confirm step
 * with the screen title. A tap on not-authorize opens a two-button popup instead.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.TextView
import it.albelor.profile.R

class PisAuthorizeView(
    val activity: Activity,
    view: View,
    val tppName: String,
    val viewModel: PisAuthorizeViewModel
) :
    View.OnClickListener {
    val subtitle: TextView = view.findViewById(R.id.psd2_pisp_authorize_subtitle)
    val beneficiaryValue: TextView = view.findViewById(R.id.psd2_beneficiary_value)
    val amountValue: TextView = view.findViewById(R.id.psd2_amount_value)
    private val authorizeButton: TextView = view.findViewById(R.id.psd2_authorize_button)
    private val notAuthorizeButton: TextView = view.findViewById(R.id.psd2_not_authorize_button)

    init {
        // The view itself is the listener here, while authorize gets its own lambda, so onClick
        // below only serves the not-authorize button.
        notAuthorizeButton.setOnClickListener(this)

        authorizeButton.setOnClickListener {
            PresenterFactory.DEFAULT
                .create(activity)
                .confirm(
                    AuthorizeType.PISP,
                    tppName,
                    activity.getString(R.string.psd2_sca_authorization_pisp_title),
            )
        }
    }

    override fun onClick(view: View?) {
        // The cancel action is built around this view instance, while the back action is one
        // shared handler object.
        PopupHelper.showPopup(
            context = this.activity,
            title = activity.getString(R.string.psd2_pisp_not_authorize_popup_title),
            message = activity.getString(R.string.psd2_pisp_not_authorize_popup_message),
            buttonRight = activity.getString(R.string.psd2_pisp_not_authorize_popup_button_cancel),
            buttonLeft = activity.getString(R.string.psd2_pisp_not_authorize_popup_button_back),
            dark = PisNotAuthorizeCancelHandler(this),
            handler = PisNotAuthorizeBackHandler
        )
    }
}
