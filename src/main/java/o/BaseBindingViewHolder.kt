package o

import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** A card movement's row: binds the movement; a tap on it reports the row's position. */
abstract class BaseBindingViewHolder(binding: ItemBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(transaction: CardTransaction, onItemClicked: (position: Int) -> Unit)

    /** Hands on the day, the month (Italian, upper case: "MAG") and the year of [date] (yyyy-MM-dd...), or the parse error. */
    fun bindDate(date: String?, handler: (String, String, String, ParseException?) -> Unit) {
        try {
            val calendar = Calendar.getInstance()
            calendar.time = SimpleDateFormat("yyyy-MM-dd", Locale.ITALY).parse(date ?: "")!!
            val month = SimpleDateFormat("MMM", Locale.ITALY).format(calendar.time).uppercase(Locale.ITALY)
            handler(calendar[Calendar.DAY_OF_MONTH].toString(), month, calendar[Calendar.YEAR].toString(), null)
        } catch (e: ParseException) {
            handler("", "", "", e)
        }
    }
}
