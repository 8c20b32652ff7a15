/*
 * Shows a list row's progress bar only while the given load state is RUNNING, and hides it for a
 * null state or any other status.
 */
package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoaderViewHolder(
    private val binding: LoaderBinding
) : RecyclerView.ViewHolder(binding.root) {


    fun bind(loadState: LoadState?) {
        if (loadState != null && loadState.status == LoadState.Status.RUNNING) {
            binding.progressBar?.visibility = View.VISIBLE
        } else {
            binding.progressBar?.visibility = View.GONE
        }
    }
}
