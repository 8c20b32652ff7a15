/*
 * Builds the incoming card movement's row from its layout and exposes its incoming layout view;
 * inflate never attaches the row to parent.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.albelor.transactions.R

/** The row of an incoming card movement (tps_item_card_entrance_transaction). */
class ItemTransactionBinding(root: View) : ItemBinding(root) {
    /**
     * The field is non-null, so construction fails if the layout lacks this id.
     */
    val incomingLayout: View = root.findViewById(R.id.incoming_layout)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            ItemTransactionBinding(inflater.inflate(R.layout.tps_item_card_entrance_transaction, parent, false))
    }
}

typealias IncomingCardTransactionItemBinding = ItemTransactionBinding

typealias IncomingTransactionViewHolder = TransactionViewHolder
