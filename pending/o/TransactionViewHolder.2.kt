/*
 * Binds one transaction row from a Transaction through a view binding. Reversals are hidden
 * outright. Other rows get a negated grey amount, a description or placeholder, and a category.
 * They also get a day, month and year split from a day/month/year date string, then a detail view
 * and a click callback carrying the holder's current position.
 */
package o

import android.view.View
import androidx.core.content.ContextCompat
import it.albelor.transactions.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TransactionViewHolder(private val binding: ItemTransactionBinding) : BindingViewHolder(binding) {

    override fun bind(transaction: Transaction, onItemClicked: (position: Int) -> Unit) {
        // Case is ignored, so "reversal" also hides the row, and nothing below runs for it.
        if (transaction.type.equals("REVERSAL", true)) {
            binding.transactionCardView.visibility = View.GONE
            return
        }
        // Visibility is set back explicitly because a recycled holder may have been hidden by a
        // reversal.
        binding.transactionCardView.visibility = View.VISIBLE
        binding.transactionAmount.setFormattedAmount("-${transaction.authorizedAmount}")
        binding.transactionAmount.setColor(
            ContextCompat.getColor(binding.transactionAmount.context, R.color.grey_4f)
        )
        // With both parts blank the string is a single space, which the trim below treats as
        // empty, so the placeholder is shown.
        val description = "${transaction.cardAcceptor.trim()} " + transaction.cardDescription().trim()
        binding.transactionDescription.text =
            if (description.trim().isEmpty()) {
                binding.transactionAmount.context.getString(R.string.ct_detail_place_holder_text)
            } else {
                description
            }
        binding.transactionCategory.text = transaction.category
            ?: binding.transactionAmount.context.getString(R.string.ct_detail_place_holder_text)
        // Shows the parsed date parts, or hides the date container when parsing failed
        fun updateDate(parsedDay: String?, parsedMonth: String?, parsedYear: String?, parsedTime: String?, exception: ParseException?) {
            if (exception != null) {
                // INVISIBLE, unlike GONE, keeps the container's space in the layout.
                binding.dateContainer.visibility = View.INVISIBLE
            } else {
                binding.dateContainer.visibility = View.VISIBLE
                binding.day.text = parsedDay
                binding.month.text = parsedMonth
                binding.year.text = parsedYear
            }
        }
        try {
            val calendar = Calendar.getInstance()
            val date = SimpleDateFormat(
                "dd/MM/yyyy",
                Locale.ITALY
            ).parse(transaction.authorizationDate)

            calendar.time = date!!
            // Day is an Int, so a leading zero drops: "05" shows as "5".
            val day = calendar[Calendar.DAY_OF_MONTH]
            val month =
                SimpleDateFormat("MMM", Locale.ITALY).format(calendar.time).toUpperCase(Locale.getDefault())
            val year = calendar[Calendar.YEAR]
            val time = SimpleDateFormat("HH:mm", Locale.ITALY).format(calendar.time).toString()
            updateDate(day.toString(), month, year.toString(), time, null)
        } catch (exception: ParseException) {
            updateDate(null, null, null, null, exception)
        }
        binding.transactionDetail.setCardTransactionDetail(transaction)
        binding.transactionCardView.setOnClickListener {
            // adapterPosition is read when the click happens, not when the row is bound.
            onItemClicked(adapterPosition)
        }
    }
}
