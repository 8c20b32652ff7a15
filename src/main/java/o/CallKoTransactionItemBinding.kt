package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.albelor.transactions.R

/** The row shown when the movements could not be loaded, with its retry button. */
class CallKoTransactionItemBinding(root: View) : ItemBinding(root) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            CallKoTransactionItemBinding(inflater.inflate(R.layout.tps_fragment_card_transactions_call_ko, parent, false))
    }
}

/** The failed load's row: its button loads the list again. */
class CallKoViewHolder(val binding: CallKoTransactionItemBinding, private val onRetry: () -> Unit) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    fun onConfirmClicked() = onRetry()
}

/** The failed load's row under the name of o/SurfaceCombination.kt, another holder of it with its retry listener. */
typealias RefreshItemBinding = CallKoTransactionItemBinding
