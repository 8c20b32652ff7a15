package app

import android.view.View

// app/TxItemViewHolder.kt's names: a past bank transfer's row (o/BankTransferItemBinding.kt) and its transfer.

typealias TxItemBinding = o.BankTransferItemBinding
typealias TxItem = o.CtBankTransferTransaction

/** The row's root view. */
val o.BankTransferItemBinding.rootLayout: View get() = root
