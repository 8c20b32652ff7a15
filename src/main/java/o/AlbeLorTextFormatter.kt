package o

import android.widget.EditText

object AlbeLorTextFormatter {
    /** The amount typed in [view] as a plain decimal ("12,50" and "1.012,50" read as 12.50 and 1012.50). */
    @JvmStatic
    fun moneyToString(view: EditText): String {
        val text = view.text.toString().replace("€", "").trim()
        return if (text.contains(',')) text.replace(".", "").replace(',', '.') else text
    }
}
