package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.albelor.transactions.R

/** The row of an outgoing card movement (tps_item_card_exit_transaction), or of a pending one. */
class OutgoingCardTransactionItemBinding(root: View) : ItemBinding(root) {
    val outgoingLayout: View = root.findViewById(R.id.outgoing_layout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            OutgoingCardTransactionItemBinding(inflater.inflate(R.layout.tps_item_card_exit_transaction, parent, false))
    }
}

/** The row of a movement not settled yet (tps_item_card_pending_transaction). */
object PendingTransactionItemBinding {
    @JvmStatic
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
        OutgoingCardTransactionItemBinding(inflater.inflate(R.layout.tps_item_card_pending_transaction, parent, false))
}

typealias PendingTransactionViewHolder = app.OutgoingTransactionViewHolder
