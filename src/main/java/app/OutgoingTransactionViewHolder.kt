/*
 * Binds one outgoing card transaction into a list row. A reversal hides the row. Other
 * transactions show a negated grey amount, a shop-and-description line, a category, a split date,
 * a detail view and a click handler. The date comes back through a callback handed to bindDate.
 * That callback fills day, month and year, or hides the date container when it gets a
 * ParseException.
 */
package app

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import it.albelor.transactions.R
import common.AmountView
import o.BaseBindingViewHolder
import o.CardTransaction
import o.OutgoingCardTransactionItemBinding
import java.text.ParseException

class OutgoingTransactionViewHolder(private var binding: OutgoingCardTransactionItemBinding) :
    BaseBindingViewHolder(binding) {
    override fun bind(transaction: CardTransaction, onItemClicked: (Int) -> Unit) {
        // A null type counts as a normal transaction. Only a case-insensitive REVERSAL match hides
        // the row and skips all later binding.
        transaction.type?.let {
            if (it.equals("REVERSAL", ignoreCase = true)) {
                this.binding.outgoingLayout.visibility = View.GONE
                return
            }
        }
        // Visibility is reset here because a recycled holder may still be hidden from an earlier
        // reversal.
        this.binding.outgoingLayout.visibility = View.VISIBLE
        // The minus sign is prefixed to the raw amount text, so an authorized amount of 12.50 is
        // shown as -12.50.
        this.binding.outgoingLayout.findViewById<AmountView>(R.id.transaction_amount)
            .setFormattedAmount("-${transaction.authorizedAmount}")

        this.binding.outgoingLayout.findViewById<AmountView>(R.id.transaction_amount)
            .setColor(ContextCompat.getColor(this.binding.outgoingLayout.context, R.color.grey_4f))
        val shopName = transaction.cardAcceptor.orEmpty()
        val payerName = transaction.descriptionOrEmpty()
        // Both parts are trimmed and joined by one space. If both are empty, the result is a lone
        // space, which the next check trims to empty and replaces with the placeholder.
        val source = "${shopName.trim()} ${payerName.trim()}"
        val charSequence = if (source.trim().isEmpty()) {
            this.binding.outgoingLayout.context.getString(R.string.ct_detail_place_holder_text)
        } else {
            source
        }
        this.binding.outgoingLayout.findViewById<TextView>(R.id.transaction_description).text =
            charSequence
        this.binding.outgoingLayout.findViewById<TextView>(R.id.transaction_category).apply {
            text = transaction.category ?: this@OutgoingTransactionViewHolder.binding.outgoingLayout.context.getString(
                R.string.ct_detail_place_holder_text
            )

        }
        // Called with the split date parts, or with a non-null exception when the date could not
        // be parsed, in which case the container is hidden, not removed.
        val dateHandler: (String, String, String, ParseException?) -> Unit =
            { day, month, year, exc ->

                if (exc != null) {
                    binding.outgoingLayout.findViewById<View>(R.id.date_container).visibility =
                        View.INVISIBLE
                } else {
                    binding.outgoingLayout.findViewById<View>(R.id.date_container).visibility =
                        View.VISIBLE
                    binding.outgoingLayout.findViewById<TextView>(R.id.day).text = day
                    binding.outgoingLayout.findViewById<TextView>(R.id.month).text = month
                    binding.outgoingLayout.findViewById<TextView>(R.id.year).text = year
                }
            }


        bindDate(transaction.authorizationDate, dateHandler)
        binding.outgoingLayout.findViewById<CardTransactionDetailView>(R.id.transaction_details_container)
            .setCardTransactionDetail(transaction)
        binding.outgoingLayout.findViewById<CardView>(R.id.transaction_card_view)
            .setOnClickListener {
                // adapterPosition is read when the click happens, so the callback gets the row's
                // position at that moment, not at bind time.
                onItemClicked(adapterPosition)
            }
    }
}
