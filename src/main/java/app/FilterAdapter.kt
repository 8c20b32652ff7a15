/*
 * Shows one row per string in items and reports a tapped remove button to the listener by the
 * row's position; the adapter itself neither removes the entry nor refreshes the list.
 */
package app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.sisalpaypoints.R

/** The services chosen on the filter screen, each with its remove button. */
class FilterAdapter(var items: ArrayList<String>, private val listener: OnFilterRemoveListener) :
    RecyclerView.Adapter<FilterAdapter.Holder>() {

    fun interface OnFilterRemoveListener {
        fun onFilterRemoved(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.view_map_filter_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.filter_txt).text = items[position]
        // The position is read when the click happens, not when the row was bound, so a row that
        // has moved reports its current place; it can be NO_POSITION (-1) while the row is being
        // removed.
        holder.itemView.findViewById<View>(R.id.remove_item).setOnClickListener { listener.onFilterRemoved(holder.adapterPosition) }
    }

    override fun getItemCount() = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view)
}
