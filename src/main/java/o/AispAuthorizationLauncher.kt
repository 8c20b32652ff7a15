/*
 * Binds the PSD2 account-information consent view: init wires the close icon and the authorize and
 * not-authorize buttons, and fills the subtitle with the third party's name. An operation-type
 * string equal to the CARD key selects the card flow, and any other value selects
 * list-and-balance. The companion functions take an instance, so callers can record a refusal
 * through decide or confirm by executing the view model's pending PSD2 transaction.
 */
package o

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import it.albelor.profile.R
import java.util.Locale

class AispAuthorizationLauncher(
    val activity: Activity,
    view: View,
    private val aispOperationType: String,
    val tppName: String,
    private val viewModel: PaymentViewModel
) : View.OnClickListener {

        /**
         * The passed view must contain all four ids; each is looked up once here.
         */
        private val closeIcon: ImageView = view.findViewById(R.id.psd2_aisp_close_iv)
        private val authorizeButton: Button = view.findViewById(R.id.psd2_aisp_authorize_button)
        private val notAuthorizeButton: Button = view.findViewById(R.id.psd2_aisp_not_authorize_button)
        private val subtitle: TextView = view.findViewById(R.id.psd2_aisp_authorize_subtitle)

        init {
            closeIcon.setOnClickListener(this)
            authorizeButton.setOnClickListener {
                Psd2Navigator.getHelper(activity).showAuthorizationScreen(
                    operationType = when (aispOperationType) {
                        OperationTypeKey.CARD.value -> AispOperationType.AISP_CARD
                        else -> AispOperationType.AISP_LIST_BALANCE
                    }, tppName = tppName, subHeader = activity.getString(R.string.psd2_sca_authorization_title)
                )
            }

            // Only the CARD and LIST_AND_BALANCE keys get a not-authorize listener; any other type
            // leaves that button without one here.
            if (aispOperationType == OperationTypeKey.CARD.value) {
                notAuthorizeButton.setOnClickListener(CardNotAuthorizedClickListener(this))
            } else if (aispOperationType == OperationTypeKey.LIST_AND_BALANCE.value) {
                notAuthorizeButton.setOnClickListener(TransactionsNotAuthorizedClickListener(this))
            }

            // The card subtitle string is used for every operation type.
            subtitle.text = activity.getString(R.string.psd2_aisp_authorize_card_subtitle, tppName)
        }

        companion object {

            /** The user refused: the backend records it, then the not-authorized screen (or the failure one). */
            @JvmStatic
            fun abortAuthorization(instance: AispAuthorizationLauncher) {
                // Maps to Psd2OperationType rather than AispOperationType; the activity must be a
                // FragmentActivity or the cast throws.
                val operationType = if (instance.aispOperationType == OperationTypeKey.CARD.value)
                    Psd2OperationType.AISP_CARD else Psd2OperationType.AISP_LIST_BALANCE
                Psd2TransactionRequest().decide(instance.activity as FragmentActivity, operationType, instance.tppName, false)
            }

            @JvmStatic
            fun confirmAuthorization(instance: AispAuthorizationLauncher) {
                // The constant's toString, uppercased with the default locale, must equal a
                // constant name, else valueOf throws.
                val operationType = AispOperationType.valueOf(
                    when (instance.aispOperationType) {
                        OperationTypeKey.CARD.value -> AispOperationType.AISP_CARD
                        else -> AispOperationType.AISP_LIST_BALANCE
                    }.toString().uppercase(Locale.getDefault())
                )
                // When the flow has no value or no transaction id, nothing is executed and neither
                // handler runs.
                val psd2TxId = instance.viewModel.authorizationFlow.value.value?.psd2TxId
                if (psd2TxId != null) {
                    Psd2TransactionRequest().execute(
                        psd2TxId,
                        Psd2TransactionSuccessHandler(instance, operationType),
                        Psd2TransactionErrorHandler(instance, operationType)
                    )
                }
            }
        }

        /**
         * The view argument is ignored, so any view given this listener opens the same exit
         * dialog.
         */
        override fun onClick(view: View?) {
            // Close icon: asks for confirmation before leaving
            DialogHelper.showExitDialog(
                activity,
                activity.getString(R.string.psd2_aisp_exit_popup_title),
                activity.getString(R.string.psd2_aisp_exit_popup_description),
                activity.getString(R.string.psd2_exit_deny),
                activity.getString(R.string.psd2_exit_confirm),
                DismissDialogAction,
                ExitConfirmHandler(this)
            )
        }

}
