/*
 * Fills a bank transfer receipt screen from the view model's transfer details and the session's
 * user profile, then wires its two buttons. All the work runs at construction: views are looked up
 * eagerly, so the activity's content view must already be set. The init block writes the sender,
 * creditor, amount, description, date and status text, and picks the send button's visibility from
 * the status. When the profile has a card, it also starts an asynchronous balance load, whose
 * callback in the companion object shows either the balance or an error layout with a retry.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import it.albelor.base.controllers.LoaderController
import it.albelor.pci.R

/**
 * Fills the bank transfer receipt views and handles their buttons.
 */
class BankTransferReceiptController(
    private val activity: Activity,
    private val viewModel: BankTransferViewModel,
    private val balanceVisible: Boolean?
) : View.OnClickListener {

    /**
     * Each view is resolved once, here, so the layout must contain these ids before the controller
     * is built.
     */
    private val fromValue = activity.findViewById<TextView>(R.id.bts_from_value)
    private val fromIbanLabel = activity.findViewById<TextView>(R.id.bts_iban_label)
    private val fromIbanValue = activity.findViewById<TextView>(R.id.bts_iban_value)

    private val toValueName = activity.findViewById<TextView>(R.id.bts_to_value_name)
    private val toIbanValueName = activity.findViewById<TextView>(R.id.bts_iban_to_value_name)
    private val toBankValueName = activity.findViewById<TextView>(R.id.bts_bank_to_value_name)

    private val amountValue = activity.findViewById<TextView>(R.id.bts_amount_value)
    private val feesValue = activity.findViewById<TextView>(R.id.bts_fees_value)
    private val totalAmountValue = activity.findViewById<TextView>(R.id.bts_total_amount_value)

    private val causalDescriptionLabel = activity.findViewById<TextView>(R.id.bts_causal_description_label)

    private val typeValue = activity.findViewById<TextView>(R.id.bts_type_value)
    private val dateValue = activity.findViewById<TextView>(R.id.bts_date_value)
    private val statusValue = activity.findViewById<TextView>(R.id.bts_status_value)

    private val sendReceiptButton = activity.findViewById<Button>(R.id.bank_transfer_receipt_send_receipt_btn)
    private val returnHomeButton = activity.findViewById<Button>(R.id.bank_transfer_receipt_return_home_btn)
    /**
     * When balanceVisible is true these rows are shown; the rows in hideWhenIds always get the
     * opposite visibility.
     */
    private val showWhenIds: ArrayList<Int> = arrayListOf(
        R.id.bank_transfer_success_box,
        R.id.balance_views_container
    )
    private val hideWhenIds: ArrayList<Int> = arrayListOf(
        R.id.pci_bank_transfer_transaction_data_header
    )

    init {
        // The name and surname fill the two placeholders of the format string, and nulls are
        // passed straight through when there is no profile.
        val fromValueText = activity.getString(
            R.string.bt_from_value,
            SessionStore.lazyInstance().value.userProfile?.name,
            SessionStore.lazyInstance().value.userProfile?.surname
        )

        val fromCardId = SessionStore.lazyInstance().value.userProfile?.card()?.cardId

        fromValue.text = fromValueText
        AccessibilityHelper.linkLabel(
            label = fromIbanLabel,
            value = fromIbanValue
        )

        // The balance is fetched only when a card id exists; otherwise the balance views keep the
        // state set in the layout.
        fromCardId?.run {
            loadBalance(this@BankTransferReceiptController, this)
        }

        // Each details() call re-reads the view model, so every field prefers transferData over
        // receiptLiveData.
        toValueName.apply { this.text = details()?.creditor?.name }
        toIbanValueName.apply { this.text = details()?.creditor?.iban }
        toBankValueName.apply {
            this.text = activity.getString(
                R.string.bts_bank_field,
                details()?.creditorBankDescription,
                details()?.creditorBranchDescription
            )
        }

        val euroSymbol = activity.getString(R.string.bt_euro_symbol)

        // Amount, fees and total share one format, each value paired with the euro symbol read
        // once above.
        amountValue.apply {
            this.text = activity.resources.getString(
                R.string.bts_amount_format,
                details()?.amount?.value,
                euroSymbol
            )
        }
        feesValue.apply {
            this.text = activity.resources.getString(
                R.string.bts_amount_format,
                details()?.amount?.feesValue,
                euroSymbol
            )
        }
        totalAmountValue.apply {
            this.text = activity.resources.getString(
                R.string.bts_amount_format,
                details()?.amount?.totalValue,
                euroSymbol
            )
        }

        causalDescriptionLabel.apply {
            // takeIf turns an empty or null description into null, so for example an empty
            // description shows as "-".
            this.text = details()?.description.takeIf { s -> !s.isNullOrEmpty() } ?: "-"
        }

        typeValue.apply { this.text = activity.getString(R.string.ordinary) }
        dateValue.apply {
            this.text = details()?.valueDate
        }

        statusValue.apply {
            // INO shows the same text as DIN and PRE once a cancellation transaction id exists,
            // and the execute placeholder otherwise; a null status, which includes missing
            // details, shows "-".
            this.text = when (details()?.status) {
                TransferStatus.INO -> {
                    if (details()?.cancellationTxId != null) {
                        activity.getString(R.string.bt_status_ph)
                    } else {
                        activity.getString(R.string.execute_description_placeholder)
                    }
                }
                TransferStatus.DIN,
                TransferStatus.PRE -> activity.getString(R.string.bt_status_ph)
                TransferStatus.ANN -> activity.getString(R.string.revoked_description_placeholder)
                TransferStatus.ERR -> activity.getString(R.string.canceled_description_placeholder)
                null -> "-"
            }
        }

        // For a null status the send button keeps whatever visibility the layout gave it.
        when (details()?.status) {
            TransferStatus.ANN,
            TransferStatus.ERR -> sendReceiptButton.visibility = View.GONE
            TransferStatus.INO,
            TransferStatus.DIN,
            TransferStatus.PRE -> sendReceiptButton.visibility = View.VISIBLE
            else -> {
                // do nothing
            }
        }

        returnHomeButton.setOnClickListener(this)
        // The request bundle is set on the shared OperationViewModel before navigation starts; the
        // cast requires the activity to be a FragmentActivity. The keys "operation", "trasfertId"
        // and "transactionId" are the contract with whoever reads the bundle.
        sendReceiptButton.setOnClickListener {
            OperationViewModel.of(activity as FragmentActivity).operationRequest.also { liveData ->

                val bundle = Bundle()
                bundle.putString("operation", SendReceiptOperation.SEND_NCP_TRANSFER_RECEIPT.name)

                val data = Bundle()
                data.putString("transactionId", txId())

                bundle.putBundle("trasfertId", data)

                liveData.value = bundle
            }

            AppNavigator.navigatorFor(activity).navigateTo(
                NavigationOrigin(activity),
                MailType.TRANSFER_RECEIPT.toString(),
                null
            )
        }

        // With a null flag, neither list of rows is touched.
        balanceVisible?.run {
            setRowsVisibility(this)
        }
    }

    private fun txId(): String? {
        return details()?.txId
    }

    private fun details(): TransferDetails? {
        // a past transfer opened from the list is the receipt alone
        return viewModel.transferData.value ?: viewModel.receiptLiveData.value
    }

    /**
     * For example, with visible true the success box and balance container are shown and the
     * transaction data header is hidden; false inverts both. Ids missing from the layout are
     * skipped by the safe call.
     */
    private fun setRowsVisibility(visible: Boolean) {
        for (id in showWhenIds) {
            val rowView = activity.findViewById<View?>(id)
            rowView?.visibility = if (visible) View.VISIBLE else View.GONE
        }
        for (id in hideWhenIds) {
            val rowView = activity.findViewById<View?>(id)
            rowView?.visibility = if (!visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * The live data is created only on the first access of lazyValue.value.
     */
    class DataViewModel : ViewModel() {
        val lazyValue = lazy { MutableLiveData<Bundle?>() }
    }

    class Constants {
        companion object {}
    }

    /**
     * Only returnHomeButton registers this listener, so any click routed here goes home.
     */
    override fun onClick(v: View) {
        AppNavigator.navigatorFor(activity).goHome()
    }

    companion object {
        /**
         * The loader shown here is hidden in setBalanceVisibility, which both outcomes of
         * onBalanceLoaded reach.
         */
        private fun loadBalance(strategy: BankTransferReceiptController, cardId: String) {

            LoaderController.showLoader()
            BalanceService().getBalance(cardId) { balance: BalanceResponse?, _: Any? ->
                onBalanceLoaded(strategy, cardId, balance)
            }
        }

        private fun onBalanceLoaded(
            strategy: BankTransferReceiptController,
            cardId: String,
            balanceRes: BalanceResponse?
        ) {
            // A null response counts as an error: the error layout is shown and a tap on the
            // update container retries with the same card id, setting the listener again each
            // time.
            if (null != balanceRes) {
                // throws on a malformed balance before the views are updated
                balanceRes.availableBalance.toDouble()
                // The balance view is optional here, so its absence skips formatting but still
                // switches visibility below.
                strategy.activity.findViewById<AmountView?>(R.id.bts_balance_value)?.apply {
                    this.setFormattedAmount(balanceRes.availableBalance)
                }
                setBalanceVisibility(strategy, false)
            } else {
                setBalanceVisibility(strategy, true)
                strategy.activity.findViewById<LinearLayout>(
                    R.id.bt_update_balance_container
                ).setOnClickListener { loadBalance(strategy, cardId) }
            }
        }

        @JvmStatic
        private fun setBalanceVisibility(
            strategy: BankTransferReceiptController,
            error: Boolean
        ) {
            LoaderController.hideLoader()
            // Exactly one of the balance value and the error layout ends up visible.
            if (error) {
                strategy.activity
                    .findViewById<View>(R.id.bts_balance_value).visibility = View.GONE
                strategy.activity
                    .findViewById<View>(R.id.bts_balance_error_layout).visibility = View.VISIBLE
            } else {
                strategy.activity
                    .findViewById<View>(R.id.bts_balance_value).visibility = View.VISIBLE
                strategy.activity
                    .findViewById<View>(R.id.bts_balance_error_layout).visibility = View.GONE
            }
        }
    }
}
