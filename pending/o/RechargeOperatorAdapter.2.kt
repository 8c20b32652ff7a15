/*
 * Shows a list of ImageCapture entries as operator rows, each displaying its name, and reports the
 * tapped entry to the OperatorSelectionListener.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.paymentsection.R
import java.util.ArrayList

class RechargeOperatorAdapter(
    dataset: ArrayList<ImageCapture>,
    private val listener: OperatorSelectionListener
) : AdapterBase<ImageCapture, RecyclerView.ViewHolder>(dataset) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OperatorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.ps_item_recharge_operator, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return dataset.size

    }

    /**
     * The tap handler reads dataset[position] only when the tap happens, using the position given
     * at bind time, so the list should not change without a refresh between binding and a tap.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OperatorViewHolder).titleView.text = dataset[position].name
        holder.itemView.setOnClickListener {
            listener.onItemClick(dataset[position])
        }
    }

    class OperatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_recharge_tv_title)
    }
}
