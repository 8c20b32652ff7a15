/*
 * Lists phone numbers in a RecyclerView and reports the tapped entry to a selection listener. The
 * constructor copies the PhoneNumberList's children into a new ArrayList for AdapterBase. Each row
 * shows the number's type and value. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.paymentsection.R

class PhoneNumberAdapter(
    dataset: PhoneNumberList,
    private val listener: PhoneSelectionListener
) : AdapterBase<PhoneNumber?, RecyclerView.ViewHolder>(ArrayList<PhoneNumber?>(dataset.getChildren())) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ps_row_phone_number_dialog_fragment, parent, false)
        return PhoneNumberViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates PhoneNumberViewHolder.
        val viewHolder = holder as PhoneNumberViewHolder
        val item = dataset[position]

        // A null item leaves both text views empty.
        viewHolder.typeView.text = item?.type
        viewHolder.numberView.text = item?.number

        // The listener is replaced on every bind so that a recycled row reports the item it now
        // shows, which may be null.
        viewHolder.itemView.setOnClickListener(ClickListener(item))
    }

    override fun getItemCount(): Int {
        return dataset.size
    }

    internal class PhoneNumberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeView: TextView = itemView.findViewById(R.id.row_dialog_phone_name)
        val numberView: TextView = itemView.findViewById(R.id.row_dialog_phone_number)
    }

    private inner class ClickListener(private val item: PhoneNumber?) : View.OnClickListener {
        override fun onClick(v: View) {
            listener.onPhoneNumberSelected(item)
        }
    }
}
