package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.albelor.transactions.R

/** The row of a past bank transfer (tps_item_bank_transfer_transaction). */
class BankTransferItemBinding(root: View) : ItemBinding(root) {
    val bankTransferLayout: View = root.findViewById(R.id.bank_transfer_layout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            BankTransferItemBinding(inflater.inflate(R.layout.tps_item_bank_transfer_transaction, parent, false))
    }
}

/** The row shown when the card has no bank transfer. */
class EmptyListBankTransfersItemBinding(root: View) : ItemBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            EmptyListBankTransfersItemBinding(inflater.inflate(R.layout.pci_bank_transfer_transactions_empty_viewholder, parent, false))
    }
}

/** The failed load's retry button. */
class CallKoConfirmClickListener(private val holder: CallKoViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) = holder.onConfirmClicked()
}
