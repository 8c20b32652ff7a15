/*
 * Shows wallet cards as clickable RecyclerView cells, each with a title and a logo, and passes the
 * tapped card to the listener given at construction. Each cell is inflated from the card cell
 * layout, and its views are looked up on every bind. The title is a fixed Italian prompt when the
 * card id is "paypal" in any letter case; otherwise it is the card description.
 */
package o

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixmetor.albelor.R

class WalletCardAdapter(private val cards: kotlin.collections.ArrayList<WalletCard>, val listener: (WalletCard) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class WalletCardViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView)
        private constructor(layout: FrameLayout) : super(layout)

        companion object {
            // Builds a holder around a new FrameLayout that fills its parent, takes an id from
            // ViewIdGenerator and has state saving turned off.
            fun create(parent: ViewGroup): WalletCardViewHolder {
                val layout = FrameLayout(parent.context)
                layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layout.id = ViewIdGenerator.generate()
                layout.isSaveEnabled = false
                return WalletCardViewHolder(layout)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_item_wallet_card, parent, false)

        return WalletCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as WalletCardViewHolder

        val wallet = cards[position]
        // The id is lowercased, so "PayPal" also gets the fixed text; a null id falls to the else
        // branch and shows the description.
        var text = when(wallet.id?.lowercase()) {
            "paypal" -> "Abilita la modalit\u00e0 Paga Veloce con PayPal"
            else -> wallet.description
        }

        // The holder keeps no view references, so both views are found by id on every bind.
        holder.itemView.findViewById<TextView>(R.id.wallet_card_title).text = text
        holder.itemView.findViewById<ImageView>(R.id.wallet_card_logo).setImageResource(WalletCard.iconFor(wallet))
        holder.itemView.setOnClickListener(ClickListener(this, wallet))
    }

    override fun getItemCount() = cards.size

    /**
     * Reads the listener through the adapter when clicked, then hands it the card captured at bind
     * time.
     */
    private class ClickListener(private val adapter: WalletCardAdapter, private val quality: WalletCard) : View.OnClickListener {
        override fun onClick(v: View?) {
            adapter.listener.invoke(quality)
        }
    }
}
