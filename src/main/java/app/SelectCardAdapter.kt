/*
 * Shows a list of cards that allows one selection and reports the chosen card to the caller.
 * onCreateViewHolder inflates each row. onBindViewHolder fills the card texts and styles the row
 * as selected or not by comparing its position with selectedIndex. A tap stores that position and
 * rebinds every row through notifyDataSetChanged, so the earlier highlight disappears, then passes
 * the card to selectPaymentMethod.
 */
package app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import it.albelor.onboarding.R
import it.albelor.pci.R as PciR
import o.CreditCard as Card

class SelectCardAdapter(
    private val cards: List<Card>,
    private val selectPaymentMethod: (Card) -> Unit
) : RecyclerView.Adapter<CardHolder>() {
    /**
     * -1 means nothing is selected yet, so every row is drawn unselected until the first tap.
     */
    private var selectedIndex = -1

    override fun onBindViewHolder(cardHolder: CardHolder, i: Int) {
        val card = cards[i]
        // The selector built next captures this bind's position i, so a tap selects the position
        // the row had when it was last bound.
        val selectPaymentMethod = selectPaymentMethod
        // Lambda che seleziona il metodo e aggiorna la selezione
        val paymentMethodSelector: (Card) -> Unit = { selectedItem ->
            selectedIndex = i
            notifyDataSetChanged()
            selectPaymentMethod.invoke(selectedItem)
        }

        val context = cardHolder.itemView.context
        // Imposta il nome della carta
        cardHolder.nameView.text =
            context.resources.getString(R.string.card_name_label, card.maskedNumber())
        cardHolder.numberView.text = card.number ?: ""
        cardHolder.detailView.text = CardHolder.detailText(card)
        // The radio button ignores taps, so the row's click listener is the only place that
        // changes the selection.
        cardHolder.radioButton.isClickable = false
        cardHolder.itemView.setOnClickListener(
            CardHolder.ClickListener(
                paymentMethodSelector,
                card
            )
        )

        // Se l'elemento è quello selezionato
        if (selectedIndex >= 0 && selectedIndex == i) {
            // Every styled property is set in both branches because holders are recycled and would
            // otherwise keep the colors of a row bound earlier.
            cardHolder.radioButton.isChecked = true
            cardHolder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    PciR.color.grey_4f,
                )
            )
            cardHolder.numberView.setTextColor(
                ContextCompat.getColor(
                    context,
                    PciR.color.white,
                )
            )
            cardHolder.detailView.setTextColor(
                ContextCompat.getColor(
                    context,
                    PciR.color.white,
                )
            )
            cardHolder.nameView.setTextColor(
                ContextCompat.getColor(
                    context,
                    PciR.color.white,
                )
            )

            // When iconRes returns null, the icon view keeps whatever image it already shows.
            val cardIconResourceId = card.iconRes(selected = true, filled = true)
            if (cardIconResourceId != null) {
                cardHolder.iconView.setImageResource(cardIconResourceId)
            }
        } else {
            cardHolder.radioButton.isChecked = false
            cardHolder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    PciR.color.white,
                )
            )
            cardHolder.numberView.setTextColor(
                ContextCompat.getColor(
                    context,
                    PciR.color.payment_row_text_color,
                )
            )
            cardHolder.detailView.setTextColor(
                ContextCompat.getColor(
                    context,
                    PciR.color.payment_row_text_color,
                )
            )
            cardHolder.nameView.setTextColor(
                ContextCompat.getColor(
                    context,
                    PciR.color.payment_row_text_color,
                )
            )

            val cardIconResourceId = card.iconRes(selected = false, filled = true)
            if (cardIconResourceId != null) {
                cardHolder.iconView.setImageResource(cardIconResourceId)
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CardHolder {
        return CardHolder(
            LayoutInflater.from(viewGroup.context)
                .inflate(
                    R.layout.viewholder_os_select_card_holder,
                    viewGroup,
                    false
                )
        )
    }

    override fun getItemCount(): Int {
        return cards.size
    }
}
