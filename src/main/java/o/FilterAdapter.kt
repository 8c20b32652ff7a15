/*
 * Shows filter items as rows of up to three labels, where the outer list index is the row. Tapping
 * a label flips that item's isSelected, rebinds the whole list so the label redraws, and then
 * passes the tapped view to the optional listener. Selection state lives only in the FilterItem
 * objects, which are shared with whoever built the dataset.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import it.albelor.transactions.R

/**
 * Adapter for the list of filter
 *
 * @param   dataset An [ArrayList] of rows, each an [ArrayList] of the [FilterItem]s shown in that row
 * @param   listener An [View.OnClickListener]. Default is null
 */
class FilterAdapter(private val dataset: ArrayList<ArrayList<FilterItem>>, private val listener: View.OnClickListener? = null)
    : ItemListView.ItemAdapter()
{
    /**
     * One row holds up to three filters; labels beyond the row's size are cleared and lose their
     * listener.
     */
    inner class FilterViewHolder(itemView: View) : ItemListView.ItemHolder(itemView)
    {
        val filterLabel: TextView = itemView.findViewById(R.id.filter_label)
        val filterLabel2: TextView = itemView.findViewById(R.id.filter_label2)
        val filterLabel3: TextView = itemView.findViewById(R.id.filter_label3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemListView.ItemHolder
    {
        // Passing parent without attaching gives the row its layout params, while the list itself
        // adds the view.
        val adapterLayout: View = LayoutInflater.from(parent.context).inflate(R.layout.tps_row_filter_item, parent, false)
        return FilterViewHolder(adapterLayout)
    }

    override fun onBindViewHolder(holder: ItemListView.ItemHolder, position: Int)
    {
        // The cast holds only because onCreateViewHolder creates every holder, so any other holder
        // type would throw here.
        val filterViewHolder = holder as FilterViewHolder

        if (dataset.isNotEmpty() && dataset[position].size > 0)
        {
            val item = dataset[position][0]
            filterViewHolder.filterLabel.isSelected = item.isSelected
            filterViewHolder.filterLabel.text = item.description

            // Each bind replaces the listener, so a recycled label always toggles the item of its
            // current row and never a stale one.
            filterViewHolder.filterLabel.setOnClickListener {
                item.isSelected = !item.isSelected
                // A full rebind redraws every label's selected state, for example a row [A, B]
                // where tapping B sets B.isSelected to true and label2 shows as selected.
                notifyDataSetChanged()

                // The listener receives the label view, not the item, and the selection has
                // already flipped by then.
                listener?.onClick(it)
            }
        }

        if (dataset.isNotEmpty() && dataset[position].size > 1)
        {
            val item = dataset[position][1]
            filterViewHolder.filterLabel2.isSelected = item.isSelected
            filterViewHolder.filterLabel2.text = item.description

            filterViewHolder.filterLabel2.setOnClickListener {
                item.isSelected = !item.isSelected
                notifyDataSetChanged()

                listener?.onClick(it)
            }
        }
        else
        {
            filterViewHolder.filterLabel2.isSelected = false
            filterViewHolder.filterLabel2.text = ""
            filterViewHolder.filterLabel2.setOnClickListener(null)
        }

        if (dataset.isNotEmpty() && dataset[position].size > 2)
        {
            val item = dataset[position][2]
            filterViewHolder.filterLabel3.isSelected = item.isSelected
            filterViewHolder.filterLabel3.text = item.description

            filterViewHolder.filterLabel3.setOnClickListener {
                item.isSelected = !item.isSelected
                notifyDataSetChanged()

                listener?.onClick(it)
            }
        }
        else
        {
            // For example, a row holding two items leaves label3 blank and inert.
            filterViewHolder.filterLabel3.isSelected = false
            filterViewHolder.filterLabel3.text = ""
            filterViewHolder.filterLabel3.setOnClickListener(null)
        }
    }

    /**
     * Counts rows, not filters, so seven filters in rows of 3, 3 and 1 give 3.
     */
    override fun getItemCount() = dataset.size
}
