/*
 * Shows a list of BolloType entries as cards and keeps one of them selected. onBindViewHolder
 * styles each card as selected or not by comparing its position with the stored selection. A click
 * stores the new position, reports the entry to the listener and rebinds the rows so the highlight
 * moves. Both items and listener must be set before the RecyclerView first asks for the item count
 * or binds a row.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.albelor.paymentsection.R

class BolloTypeAdapter : RecyclerView.Adapter<BolloTypeAdapter.TypeViewHolder>() {
    /**
     * Declared lateinit, so calling getItemCount or reading items before the list is assigned
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mDataset: List<BolloType>
    /**
     * The value -1 matches no adapter position, so every row starts unselected until the first
     * click.
     */
    private var selected = -1
    private lateinit var mItemClickListener: OnBolloTypeSelectedListener
    var items: List<BolloType>
        get() = mDataset
        set(value) { mDataset = value }
    var listener: OnBolloTypeSelectedListener
        get() = mItemClickListener
        set(value) { mItemClickListener = value }

    class TypeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.ps_item_pago_bollo_type, parent, false)
        return TypeViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.pago_bollo_type_text).text = mDataset[position].title
        // A selected row gets the grey background, no elevation, the light logo and yellow text.
        // Any other row gets a white background, elevation 20, the dark logo and grey text.
        holder.itemView.isSelected = selected  ==  position
        if(holder.itemView.isSelected){
            holder.itemView.findViewById<CardView>(R.id.pago_bollo_type_card_view).setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.grey_4f))
            holder.itemView.findViewById<CardView>(R.id.pago_bollo_type_card_view).setElevation(0f)
            holder.itemView.findViewById<ImageView>(R.id.pago_bollo_type_logo).setImageResource(mDataset[position].lightLogo)
            holder.itemView.findViewById<TextView>(R.id.pago_bollo_type_text).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.dark_yellow))
        }else{
            holder.itemView.findViewById<CardView>(R.id.pago_bollo_type_card_view).setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            holder.itemView.findViewById<CardView>(R.id.pago_bollo_type_card_view).setElevation(20f)
            holder.itemView.findViewById<ImageView>(R.id.pago_bollo_type_logo).setImageResource(mDataset[position].darkLogo)
            holder.itemView.findViewById<TextView>(R.id.pago_bollo_type_text).setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.grey_4f))
        }
        holder.itemView.setOnClickListener(ItemClickListener(position))
    }

    private inner class ItemClickListener internal constructor(private val position: Int) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Only the clicked position is stored. notifyDataSetChanged rebinds every row, and
            // that rebind is what returns the previously selected card to the unselected style.
            selected = position
            mItemClickListener.onVehicleTypeSelected(mDataset[position])
            notifyItemChanged(position)
            notifyDataSetChanged()

        }
    }

    companion object
}
