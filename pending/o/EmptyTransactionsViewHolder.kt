/*
 * View holder for the empty-transactions card; it keeps its binding, and its bind call uses
 * neither the item nor the click callback.
 */
package o

import androidx.databinding.ViewDataBinding

class EmptyTransactionsViewHolder(binding: CardTransactionsEmptyListBinding) :
    BindingViewHolder(binding as ViewDataBinding) {

    var binding: CardTransactionsEmptyListBinding = binding

    override fun bind(
        transaction: TransactionItem,
        onItemClicked: (Int) -> Unit
    ) {
    }
}
