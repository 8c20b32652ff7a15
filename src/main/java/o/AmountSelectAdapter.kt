/*
 * Shows AmountItem entries as selectable labels in a RecyclerView and tracks one selected
 * position. Each bound row gets an ItemClickListener that first calls select with the row's
 * position and then hands the item to the listener callback. select flips isSelected on the old
 * and new items, asks for both rows to be redrawn, and writes the index into the shared
 * CreditCardDataViewModel. It clears that model's customText unless the new item is an
 * AmountOther.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.onboarding.R
import java.util.ArrayList

class AmountSelectAdapter(val dataset: ArrayList<AmountItem>, val listener: (AmountItem) -> Unit, private val creditCardDataVM: CreditCardDataViewModel) :
    RecyclerView.Adapter<AmountSelectAdapter.ViewHolder>() {

    /**
     * Starts at 0, so item 0's isSelected flag is expected to match this. The dataset must be
     * non-empty before select runs, or dataset[0] throws.
     */
    var selectedPosition = 0

    private class ItemClickListener(private val adapter: AmountSelectAdapter, private val position: Int,
                            private val ratio: AmountItem) : View.OnClickListener {
        override fun onClick(v: View) {
            adapter.select(position)
            adapter.listener.invoke(ratio)
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_os_amount, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ratio = dataset[position]
        holder.label.text = ratio.label
        holder.label.isSelected = ratio.isSelected
        // The position is captured at bind time, so the listener reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(ItemClickListener(this, position, ratio))
    }

    fun select(position: Int){
        // Tapping the already-selected row changes nothing here, but the listener still invokes
        // the callback afterwards.
        if (position != selectedPosition) {
            val previousItem = dataset[selectedPosition]
            previousItem.isSelected = !dataset[selectedPosition].isSelected
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            dataset[selectedPosition].isSelected = !dataset[selectedPosition].isSelected
            notifyItemChanged(position)
            creditCardDataVM.selectedIndex = position
            // Only the custom "other" option keeps previously typed text; picking any fixed amount
            // discards it.
            if (dataset[position] !is AmountOption.AmountOther)
                creditCardDataVM.customText = null
        }
    }

    override fun getItemCount() = dataset.size
}
