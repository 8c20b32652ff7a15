/*
 * Shows operator items as one label row each and passes the tapped item to the listener. Each row
 * is inflated from a single layout, and binding sets its title to the item's name.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.paymentsection.R

class RechargeOperatorAdapter(
    dataset: ArrayList<OperatorItem>,
    private val listener: (OperatorItem) -> Unit
) : AdapterBase<OperatorItem, RechargeOperatorAdapter.OnlyLabelVH>(dataset) {
    override fun onBindViewHolder(holder: OnlyLabelVH, position: Int) {
        holder.title.text = dataset[position].name
        // Each bind replaces the row's click listener, so a recycled row reports the item at its
        // latest bound position.
        holder.itemView.setOnClickListener {
            listener(dataset[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnlyLabelVH {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.ps_item_recharge_operator, parent, false
        )
        return OnlyLabelVH(view)
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    class OnlyLabelVH(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = itemView.findViewById(R.id.item_recharge_tv_title)
    }
}
