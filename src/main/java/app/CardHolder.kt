package app

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.onboarding.R
import o.CreditCard

/** A saved card's row in the first top-up's choice of card ([SelectCardAdapter]): its name, number, expiry, logo and check. */
class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val cardView: CardView = itemView.findViewById(R.id.os_select_card_view)
    val nameView: TextView = itemView.findViewById(R.id.os_select_card_name)
    val numberView: TextView = itemView.findViewById(R.id.os_select_card_number)
    val detailView: TextView = itemView.findViewById(R.id.os_select_card_detail)
    val iconView: ImageView = itemView.findViewById(R.id.os_select_card_icon)
    val radioButton: RadioButton = itemView.findViewById(R.id.os_select_card_radio)

    /** A tap on the row chooses its card. */
    class ClickListener(private val select: (CreditCard) -> Unit, private val card: CreditCard) : View.OnClickListener {
        override fun onClick(v: View?) = select(card)
    }

    companion object {
        /** The card's expiry, as MM/YY. */
        fun detailText(card: CreditCard): String = String.format("%02d/%02d", card.expireDateMonth, card.expireDateYear % 100)
    }
}
