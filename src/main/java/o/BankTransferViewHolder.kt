/*
 * Fills a bank transfer summary screen and wires its buttons. The constructor writes the payer's
 * name from the session profile and the creditor, amount, fee, total, description and date from
 * the view model's transfer details into the found views. If the active card has an id, it shows
 * the loader and reads the balance asynchronously. The callback then shows either the current and
 * remaining balance or an error layout whose container retries the read. Continue logs an
 * analytics event and navigates to confirmation, while change-data navigates back through the nav
 * controller.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R

class BankTransferViewHolder(
        private val activity: Activity,
        private val rootView: View,
        private val viewModel: BankTransferViewModel
) : View.OnClickListener {
    private val fromValueView: TextView = rootView.findViewById(R.id.bts_from_value)
    /**
     * These views, like the status pair, are looked up in the whole activity window rather than
     * under rootView, so they may live outside the holder's own layout.
     */
    private val fromIbanLabelView: TextView = activity.findViewById(R.id.bts_iban_label)
    private val fromIbanValueView: TextView = activity.findViewById(R.id.bts_iban_value)
    private val toValueNameView: TextView = rootView.findViewById(R.id.bts_to_value_name)
    private val toIbanValueNameView: TextView = rootView.findViewById(R.id.bts_iban_to_value_name)
    private val toBankValueNameView: TextView = rootView.findViewById(R.id.bts_bank_to_value_name)
    private val amountValueView: TextView = rootView.findViewById(R.id.bts_amount_value)
    private val feesValueView: TextView = rootView.findViewById(R.id.bts_fees_value)
    private val totalAmountValueView: TextView = rootView.findViewById(R.id.bts_total_amount_value)
    private val causalDescriptionView: TextView = rootView.findViewById(R.id.bts_causal_description_label)
    private val typeValueView: TextView = rootView.findViewById(R.id.bts_type_value)
    private val dateValueView: TextView = rootView.findViewById(R.id.bts_date_value)
    private val statusValueView: TextView = activity.findViewById(R.id.bts_status_value)
    private val statusLabelView: TextView = activity.findViewById(R.id.bts_status)
    private val continueButton: Button = rootView.findViewById(R.id.bts_continue)
    private val changeDataButton: Button = rootView.findViewById(R.id.bts_change_data)

    init {
        val fromValue = activity.getString(R.string.bt_from_value, AppSession.instance.userProfile?.name, AppSession.instance.userProfile?.surname)
        val userCardId: String? = AppSession.instance.userProfile?.activeCard()?.cardId
        fromValueView.text = fromValue
        LabelStyler.styleIbanPair(fromIbanLabelView, fromIbanValueView)

        // With no profile or no active card id, no balance read starts and the loader is never
        // shown, so the balance views keep whatever state the layout gives them.
        if (userCardId != null) {
            LoaderController.showLoader()
            PreparePaymentBalance().readUserBalance(userCardId, balanceCallback(userCardId))
        }

        // The status row is hidden unconditionally on this screen.
        statusLabelView.visibility = View.GONE
        statusValueView.visibility = View.GONE
        toValueNameView.text = viewModel.transferDetails.value.value?.creditor?.name
        toIbanValueNameView.text = viewModel.transferDetails.value.value?.creditor?.iban
        toBankValueNameView.text = activity.getString(R.string.bts_bank_field,
                viewModel.transferDetails.value.value?.creditorBankDescription,
                viewModel.transferDetails.value.value?.creditorBranchDescription)
        // All three amount lines share one format string, each filled with its own amount field
        // plus this symbol.
        val euroSymbol = activity.getString(R.string.bt_euro_symbol)
        amountValueView.text = activity.resources.getString(R.string.bts_amount_format, viewModel.transferDetails.value.value?.amount?.value, euroSymbol)
        feesValueView.text = activity.resources.getString(R.string.bts_amount_format, viewModel.transferDetails.value.value?.amount?.feesValue, euroSymbol)
        totalAmountValueView.text = activity.resources.getString(R.string.bts_amount_format, viewModel.transferDetails.value.value?.amount?.totalValue, euroSymbol)
        // A null or empty description both fall through to "-". For example, "" gives "-", and
        // "Rent" is shown as is.
        causalDescriptionView.text = viewModel.transferDetails.value.value?.description.takeIf {
            it?.isNotEmpty() ?: false
        } ?: "-"
        typeValueView.text = activity.getString(R.string.ordinary)
        dateValueView.text = viewModel.transferDetails.value.value?.valueDate
        // The holder itself handles continue clicks through onClick below, while change-data gets
        // its own anonymous listener.
        continueButton.setOnClickListener(this)
        changeDataButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NavigationProvider.get(activity).navController.navigate()
            }
        })
    }

    /**
     * Returns a fresh callback bound to cardId so a retry can reissue the same read. Success or
     * failure is decided only by whether userBalance is null, and the failure argument is not
     * read.
     */
    private fun balanceCallback(cardId: String): (PlayerResponse?, Any?) -> Unit =
            { userBalance, failure ->
                if (userBalance != null) {
                    val balance = userBalance.availableBalance.toDouble()

                    val balanceView: AmountView? = rootView.findViewById(R.id.bts_balance_value)
                    balanceView?.setFormattedAmount(userBalance.availableBalance)

                    // Balance left once the transfer total is paid
                    val amount = balance - (viewModel.transferDetails.value.value?.amount?.totalValue?.toDouble() ?: 0.0)

                    // For a balance of 100.0 and a total of 25.5, the amount is 74.5 and is shown
                    // as "74.5". A missing total counts as 0.0, so the new balance equals the
                    // current one.
                    val newBalanceView: AmountView? = rootView.findViewById(R.id.new_bts_balance_view)
                    newBalanceView?.setFormattedAmount(amount.toString())
                    // This hides the loader started before the read and switches the balance views
                    // on and the error layout off.
                    updateBalanceViews(this@BankTransferViewHolder, false);
                } else {
                    // This hides the loader and both balance views, then shows the error layout
                    // before the retry listener is attached.
                    updateBalanceViews(this@BankTransferViewHolder, true);
                    val container: LinearLayout = rootView.findViewById(R.id.bt_update_balance_container)
                    // Tapping the container retries loading the balance
                    container.setOnClickListener { _ -> run {
                        // Each tap shows the loader again and starts a new read whose callback
                        // runs this same success or failure handling.
                        LoaderController.showLoader()
                        PreparePaymentBalance().readUserBalance(cardId, balanceCallback(cardId))
                    } }
                }
            }

    override fun onClick(view: View) {
        // The confirmation's analytics event, then the authorization screen.
        AnalyticsManager.instance.navigator.navigate(NavDestinations.CREDIT_TRANSFER_CONFIRM, Bundle())
        NavigationProvider.get(activity).navigate(ConfirmNavigation(activity))
    }

    companion object {
        /**
         * Lives in the companion, so it takes the holder explicitly to reach its private rootView.
         * It hides the loader first, so every callback outcome closes the loader opened before the
         * read.
         */
        private fun updateBalanceViews(holder: BankTransferViewHolder, error: Boolean) {
            LoaderController.hideLoader()
            // The two branches are mirror images: error shows only the error layout, and success
            // shows only the two balance views.
            when (error) {
                true -> {
                    val balanceView: AmountView = holder.rootView.findViewById(R.id.bts_balance_value)
                    balanceView.visibility = View.GONE
                    val newBalanceView: AmountView = holder.rootView.findViewById(R.id.new_bts_balance_view)
                    newBalanceView.visibility = View.GONE
                    val errorLayout: LinearLayout = holder.rootView.findViewById(R.id.bts_balance_error_layout)
                    errorLayout.visibility = View.VISIBLE
                }
                false -> {
                    val balanceView: AmountView = holder.rootView.findViewById(R.id.bts_balance_value)
                    balanceView.visibility = View.VISIBLE
                    val newBalanceView: AmountView = holder.rootView.findViewById(R.id.new_bts_balance_view)
                    newBalanceView.visibility = View.VISIBLE
                    val errorLayout: LinearLayout = holder.rootView.findViewById(R.id.bts_balance_error_layout)
                    errorLayout.visibility = View.GONE
                }
            }
        }
    }
}
