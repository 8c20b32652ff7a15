/*
 * Shows the applied filter labels in a RecyclerView, with each row inflated from one layout
 * holding a text and a close button. Binding sets the label text and gives the close button a
 * FilterCloseClickListener. That listener hands the row's FilterLabel back to the listener passed
 * to the constructor.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.transactions.R
import android.widget.TextView

class AppliedFilterAdapter(
    var items: List<FilterLabel>,
    internal val listener: (FilterLabel) -> kotlin.Unit
) : RecyclerView.Adapter<AppliedFilterAdapter.FilterViewHolder>() {

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val filterLabel = items[position]
        val textLabel = holder.itemView.findViewById<TextView>(R.id.filter_label_selected)
        val closeButton = holder.itemView.findViewById<ImageView>(R.id.filter_label_close_button)

        // The safe calls leave a row unchanged when its layout lacks either view.
        textLabel?.text = filterLabel.text
        // The position is captured at bind time and looked up in items only when the button is
        // tapped.
        closeButton?.setOnClickListener(
            FilterCloseClickListener(
                adapter = this,
                position = position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val inflater = LayoutInflater

            .from(parent.context)
            .inflate(R.layout.applied_filter_rv_item, parent, false)

        return FilterViewHolder(
            itemView = inflater
        )
    }

}
