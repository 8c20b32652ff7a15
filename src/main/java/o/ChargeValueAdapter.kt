/*
 * Shows recharge amounts in a staggered grid, drawing "divider" items as full-width title rows and
 * all others as selectable amount cells. The selection lives in each item's isSelected flag. A tap
 * clears every flag, marks the tapped item, redraws and passes it to onSelected. selectAmount sets
 * the flags by amount, and selectedCapture reads them back.
 */
package o


import app.AmountFormatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import it.albelor.paymentsection.R

/**
 * items must be an ArrayList at runtime, because the constructor casts it for the base class and
 * any other List throws ClassCastException.
 */
class ChargeValueAdapter(
    private val items: List<ImageCapture>,
    private val onSelected: (ImageCapture) -> Unit
) : AdapterBase<ImageCapture, RecyclerView.ViewHolder>(items as ArrayList<ImageCapture>) {

    /**
     * Items whose rechargeType is "divider" get type 1 and become title rows; any other value,
     * including null, gets type 2 and becomes an amount cell.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position].rechargeType) {
            "divider" -> 1
            else -> 2
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.ps_row_value_charge_title, parent, false
                )
            )
        } else {
            ChargeViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.ps_row_value_charge, parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]
        // The cast means the adapter only works under a StaggeredGridLayoutManager; isFullSpan is
        // set on every bind, so title rows span the whole width and amount cells take one column.
        val viewLayoutParams = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        when (holder) {
            is ChargeViewHolder -> {
                holder.itemView.findViewById<TextView>(R.id.value_charge_label).apply {
                    setText(AmountFormatter.format(currentItem.amount))
                    holder.itemView.isSelected = currentItem.isSelected
                    setOnClickListener {
                        // Clearing every flag before marking this one leaves a single selected
                        // amount; notifyDataSetChanged then redraws all rows, so the previously
                        // selected cell loses its selected state.
                        clearSelection()
                        currentItem.isSelected = true
                        notifyDataSetChanged()
                        onSelected(currentItem)
                    }
                }
                viewLayoutParams.run {
                    isFullSpan = false
                }
            }
            is TitleViewHolder -> {
                holder.itemView.findViewById<TextView>(R.id.fast_charge_title_detail_special).apply {
                    text = currentItem.name
                }
                viewLayoutParams.run {
                    isFullSpan = true
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    fun selectedCapture() = items.firstOrNull { item -> item.isSelected }

    /**
     * Rewrites every flag: for example, 10f selects every item whose amount is 10f and deselects a
     * 5f one.
     */
    fun selectAmount(amount: Float) {
        items.forEach { item ->
            item.isSelected = item.amount.compareTo(amount) == 0
        }
        notifyDataSetChanged()
    }

    /** Shows [products] in place of the rows held; callers refresh the list. */
    fun setItems(products: List<ImageCapture>) {
        dataset.clear()
        dataset.addAll(products)
    }

    /** Redraws every row. */
    fun refresh() = notifyDataSetChanged()

    fun clearSelection() {
        items.forEach { capture -> capture.isSelected = false }
    }

    inner class ChargeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
