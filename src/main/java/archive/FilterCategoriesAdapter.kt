/*
 * Renders items as one chip each, labelled by its name, and answers FiltersSource label requests
 * by position; callers fill items, set onFilterSelected and notify the adapter themselves.
 */
package archive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.transactions.R
import shared.FiltersSource

/** The chips of the archive's applied filters; a tap on a chip hands its item to [onFilterSelected]. */
class FilterCategoriesAdapter : RecyclerView.Adapter<FilterCategoriesAdapter.ChipHolder>(), FiltersSource {
    val items = ArrayList<NamedItem<out Any>>()
    /**
     * Defaults to a no-op, so taps before a handler is set do nothing.
     */
    var onFilterSelected: (NamedItem<out Any>) -> Unit = {}

    class ChipHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.filter_label_selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChipHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_selected_filter_item, parent, false))

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val item = items[position]
        holder.label.text = item.name
        // The item is captured when the row is bound.
        holder.itemView.setOnClickListener { onFilterSelected(item) }
    }

    override fun getItemCount() = items.size

    /**
     * Null for a position outside items, instead of an index error.
     */
    override fun getFilterLabel(position: Int): String? = items.getOrNull(position)?.name
}
