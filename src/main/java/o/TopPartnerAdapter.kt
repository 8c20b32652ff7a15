/*
 * Shows partners as RecyclerView rows, each with a logo, a name and a click target. For each
 * position it looks the partner up by id in PartnerRegistry and binds the entry it finds, so the
 * shown name, image and click payload come from the registry entry rather than the list item. When
 * the lookup returns null, the row is cleared and its logo hidden but still kept in the layout.
 * The last row gets a 24dp end margin and every other row has it reset to zero, because holders
 * are recycled.
 */
package o

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixmetor.albelor.R
import core.Partner

class TopPartnerAdapter(private var dataset: List<Partner>, private val partnerClickListener: PartnerClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TopPartnerViewHolder(itemView: View) :  RecyclerView.ViewHolder(itemView) {
        val layout: LinearLayout = itemView.findViewById(R.id.top_partner_layout)
        val logo: ImageView = itemView.findViewById(R.id.top_partner_logo)
        val name: TextView = itemView.findViewById(R.id.top_partner_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_item_top_partner, parent, false)

        return TopPartnerViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TopPartnerViewHolder

        val partner = dataset[position]
        // Visibility is restored first because a recycled holder may have been made invisible by
        // the null branch on an earlier bind.
        holder.logo.visibility = View.VISIBLE

        PartnerRegistry.findById(partner.id)?.let {
            ImageLoader.load(it.imagePath, holder.logo)

            holder.name.text = it.name

            holder.layout.setOnClickListener(ClickListener(partnerClickListener, it))
        } ?: run {
            holder.logo.setImageDrawable(null)
            holder.logo.visibility = View.INVISIBLE
            holder.name.text = ""
            holder.layout.setOnClickListener(null)
        }

        // For example, with five items only position 4 gets the margin, converted from 24dp to
        // pixels for the device density.
        if(position == itemCount - 1) {
            val marginEndAsDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    24f, holder.itemView.resources.displayMetrics)
            (holder.layout.layoutParams as RecyclerView.LayoutParams).setMarginEnd(marginEndAsDp.toInt())
        } else {
            (holder.layout.layoutParams as RecyclerView.LayoutParams).setMarginEnd(0)
        }
    }

    override fun getItemCount() = dataset.size

    /**
     * Holds the registry entry, so the click reports that entry and not the list item.
     */
    private class ClickListener(private val listener: PartnerClickListener, private val partner: Partner) : View.OnClickListener {
        override fun onClick(v: View?) {
            listener.onPartnerClick(partner)
        }
    }
}
