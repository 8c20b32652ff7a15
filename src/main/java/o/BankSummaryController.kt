package o

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import it.albelor.pci.R

/**
 * The bank transfer's summary: the transfer as the backend prepared it (beneficiary, amounts with
 * fees, causal, date); "Conferma" goes on to its authorization.
 */
class BankSummaryController(private val activity: Activity, view: View, viewModel: BankTransferViewModel) {
    init {
        val transfer = viewModel.transferInfoLiveData.value
        val euro = activity.getString(R.string.bt_euro_symbol)
        view.findViewById<TextView>(R.id.bt_summary_to_value).text = transfer?.creditor?.name
        view.findViewById<TextView>(R.id.bt_summary_iban_value).text = transfer?.creditor?.iban
        view.findViewById<TextView>(R.id.bt_summary_amount_value).text = activity.getString(R.string.bts_amount_format, transfer?.amount?.value, euro)
        view.findViewById<TextView>(R.id.bt_summary_fees_value).text = activity.getString(R.string.bts_amount_format, transfer?.amount?.feesValue, euro)
        view.findViewById<TextView>(R.id.bt_summary_total_value).text = activity.getString(R.string.bts_amount_format, transfer?.amount?.totalValue, euro)
        view.findViewById<TextView>(R.id.bt_summary_causal_value).text = transfer?.description.takeIf { !it.isNullOrEmpty() } ?: "-"
        view.findViewById<TextView>(R.id.bt_summary_date_value).text = transfer?.requestedDate
        view.findViewById<Button>(R.id.bt_summary_confirm).setOnClickListener {
            AppNavigator.navigatorFor(activity).navigateToAuthorizeBankTransfer(NavigationListener(activity))
        }
    }
}
