/*
 * Holds a transaction row's binding and a callback that takes a transaction id.
 */
package app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TxItemViewHolder(var binding: TxItemBinding, private val onItemClick: (String) -> Unit) :
    RecyclerView.ViewHolder(binding.rootLayout) {
    class TxClickListener(
        private val callback: TxItemViewHolder,
        private val tag: TxItem
    ) : View.OnClickListener {
        /**
         * A click on an item with a null txId does nothing; otherwise the id goes to the owning
         * holder's onItemClick.
         */
        override fun onClick(view: View) {
            tag.txId?.let {
                callback.onItemClick(it)
            }
        }
    }
}
