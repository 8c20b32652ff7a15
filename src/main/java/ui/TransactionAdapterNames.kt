/*
 * Gives the card-movement list's row models, view types, bindings and view holders the names the
 * adapter uses. It also adds three-argument inflate extensions whose attach flag is not passed on;
 * each calls the two-argument inflate.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup

// ui/TransactionAdapter.kt's rows: the card movements' rows of o.TransactionListAdapter.

typealias TransactionItem = o.CardTransaction
typealias TransactionViewType = o.TransactionViewType
typealias TransactionItemBinder = o.BaseBindingViewHolder
typealias IncomingCardTransactionItemBinding = o.ItemTransactionBinding
typealias OutgoingCardTransactionItemBinding = o.OutgoingCardTransactionItemBinding
typealias PendingTransactionItemBinding = o.PendingTransactionItemBinding
typealias LoaderItemViewBinding = o.LoaderItemViewBinding
/**
 * Incoming rows use o.TransactionViewHolder with ItemTransactionBinding.
 */
typealias IncomingTransactionViewHolder = o.TransactionViewHolder
typealias OutgoingTransactionViewHolder = app.OutgoingTransactionViewHolder
/**
 * Pending rows share the outgoing rows' holder class.
 */
typealias PendingTransactionViewHolder = app.OutgoingTransactionViewHolder
typealias LoaderViewHolder = o.LoaderViewHolder

// The rows are inflated unattached, as the bindings' own inflate does.
fun o.ItemTransactionBinding.Companion.inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflate(inflater, parent)
/**
 * attach is not used; the row comes from the two-argument inflate.
 */
fun o.OutgoingCardTransactionItemBinding.Companion.inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflate(inflater, parent)
/**
 * Declared on a binding instance rather than its companion, so it is called on an existing
 * binding.
 */
fun o.PendingTransactionItemBinding.inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflate(inflater, parent)
fun o.LoaderItemViewBinding.inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) = inflate(inflater, parent)
