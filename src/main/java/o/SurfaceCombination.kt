/*
 * A RecyclerView holder for a refresh row keeps its binding and a callback, which the nested click
 * listener runs through the holder.
 */
package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SurfaceCombination(
    var binding: RefreshItemBinding,
    private val onRefreshTransactions: () -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {


    class RefreshListener constructor(private val holder: SurfaceCombination) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            holder.onRefreshTransactions()
        }

    }


}
