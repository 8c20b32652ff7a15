package o

import app.Card as CardInfo
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class DateComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Arguments are swapped here so later dates sort first; a string not in dd/MM/yyyy form
        // counts as no date.
        val date1 = (o2 as CardInfo).cardPurchaseDate?.let {
            SimpleDateFormat(
                "dd/MM/yyyy",
                Locale.ITALIAN
            ).parse(it, ParsePosition(0))
        }
        val date2 = (o1 as CardInfo).cardPurchaseDate?.let {
            SimpleDateFormat(
                "dd/MM/yyyy",
                Locale.ITALIAN
            ).parse(it, ParsePosition(0))
        }
        // Two null dates compare equal; a null date sorts ahead of a non-null one under the
        // swapped order.
        return if (date1 === date2) {
            0
        } else if (date1 == null) {
            -1
        } else if (date2 == null) {
            1
        } else {
            date1.compareTo(date2)
        }
    }
}
