/*
 * Binds one card transaction into the incoming layout of a list row. Reversals hide that layout
 * and stop there. Every other transaction restores visibility and fills in the green amount,
 * description, category, date and detail view, then wires the card click to report the row
 * position.
 */
package o

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import common.AmountView
import it.albelor.transactions.R

class TransactionViewHolder(private val binding: ItemTransactionBinding) :
    BaseBindingViewHolder(binding) {


    override fun bind(transaction: CardTransaction, onItemClicked: (position: Int) -> Unit) {
        if (transaction.type.equals("REVERSAL", ignoreCase = true)) {
            binding.incomingLayout.visibility = View.GONE
            return
        }
        // The same binding can be bound again, so a row hidden by an earlier reversal must be
        // shown again here.
        binding.incomingLayout.visibility = View.VISIBLE

        // A null authorized amount is formatted as an empty string.
        binding.incomingLayout.findViewById<AmountView>(R.id.transaction_amount)
            .setFormattedAmount(
                transaction.authorizedAmount.orEmpty()
            )

        val disabler: AmountView =
            binding.incomingLayout.findViewById<AmountView>(R.id.transaction_amount)

        disabler.setColor(
            ContextCompat.getColor(
                binding.incomingLayout.context,
                R.color.green_83
            )
        )


        // Each part is trimmed but the joined result is not. Acceptor "Shop" with an empty
        // description gives "Shop ", and two empty parts give " ".
        val descriptionText = transaction.cardAcceptor.orEmpty().trim() + " " + transaction.descriptionOrEmpty().trim()
        binding.incomingLayout.findViewById<TextView>(R.id.transaction_description)
            .text =
            if (descriptionText.trim().isEmpty()) binding.incomingLayout.context.getString(R.string.ct_detail_place_holder_text) else descriptionText

        // Only a null category gets the placeholder; an empty string is shown as is.
        val categoryText = transaction.category ?: binding.incomingLayout.context.getString(R.string.ct_detail_place_holder_text)
        binding.incomingLayout.findViewById<TextView>(R.id.transaction_category)
            .text =  categoryText

        // Shows the parsed date parts, or hides the date block when parsing failed
        bindDate(transaction.authorizationDate) { day, month, year, error ->
            if (error != null) binding.incomingLayout.findViewById<View>(R.id.date_container).visibility =
                View.INVISIBLE
            else {
                // INVISIBLE on error keeps the date block's space, and this restores it for later
                // successful binds.
                binding.incomingLayout.findViewById<View>(R.id.date_container).visibility = View.VISIBLE
                binding.incomingLayout.findViewById<TextView>(R.id.day).text = day
                binding.incomingLayout.findViewById<TextView>(R.id.month).text = month
                binding.incomingLayout.findViewById<TextView>(R.id.year).text = year
            }
        }

        binding.incomingLayout.findViewById<app.CardTransactionDetailView>(R.id.transaction_details_container)
            .setCardTransactionDetail(transaction)
        binding.incomingLayout.findViewById<View>(R.id.transaction_card_view)
            .setOnClickListener {
                // The position is read when the click happens, not at bind time.
                onItemClicked(adapterPosition)
            }
    }
}
