/*
 * Lists sales points from the view model's points LiveData as rows of names, reading the list at
 * bind time instead of keeping a copy. Tapping a row writes that point into selectedPoint, but
 * only while the weakly held owner is still reachable.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.albelor.sisalpaypoints.R
import java.lang.ref.WeakReference
import androidx.recyclerview.widget.RecyclerView

class PointListAdapter(
    internal var ownerRef: WeakReference<PointsOwner>?,
    controller: PointsController,
    internal val viewModel: PointsViewModel
) : RecyclerView.Adapter<PointListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_ixmetor_point_list, parent, false)
        return ViewHolder(view)
    }
    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // A null list or an index past its end leaves the row unbound, keeping its previous text
        // and listener.
        this.viewModel.points.value?.get(i)?.also { point ->
            holder.pointDescription.text = point.name.orEmpty()
            holder.itemView.setOnClickListener(ItemClickListener(this, point))
        }
    }

    override fun getItemCount(): Int {
        // Zero rows while points holds no value.
        return viewModel.points.value?.size ?: 0
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val pointDescription: TextView = itemView.findViewById(R.id.itemDescription)
    }

    companion object {
        // Publishes the tapped point only while the owner is still alive.
        private class ItemClickListener(
            private val adapter: PointListAdapter,
            private val point: SalesPoint
        ) : View.OnClickListener {
            override fun onClick(view: View) {
                // A null ownerRef and an already collected owner both skip the update.
                when (adapter.ownerRef?.get()) {
                    null -> null
                    else -> adapter.viewModel.selectedPoint.value = point
                }
            }
        }
    }
}
