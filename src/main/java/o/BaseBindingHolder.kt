/*
 * Gives RecyclerView holders built on a data-binding root a shared contract and two helpers. The
 * first splits a day/month/year string into day, upper-cased Italian short month and year for a
 * callback. The second opens one private SharedPreferences file.
 */
package o

import android.content.Context
import android.content.SharedPreferences
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class BaseBindingHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * The callback gets either the three parts with a null exception, or three nulls with the
         * ParseException. For example, "05/03/2024" gives "5", the Italian short name for March in
         * capitals, and "2024". Day and year come from Calendar as numbers, so leading zeros are
         * dropped.
         */
        fun parseDate(date: String, lambda: (String?, String?, String?, ParseException?) -> Unit) {
            try {
                Calendar.getInstance().apply {
                    time = SimpleDateFormat("dd/MM/yyyy", Locale.ITALY).parse(date)!!
                    val giorno = get(Calendar.DAY_OF_MONTH)
                    // The month name is always formatted in Italian, but upper-casing uses the
                    // device's default locale.
                    val mese = SimpleDateFormat("MMM", Locale.ITALY).format(time).uppercase(Locale.getDefault())
                    val anno = get(Calendar.YEAR)
                    lambda.invoke(giorno.toString(), mese, anno.toString(), null)
                }
            } catch (e: ParseException) {
                lambda.invoke(null, null, null, e)
            }
        }
    }

    /**
     * Each subclass fills its views from the given item; what the Int passed to the listener means
     * is up to the subclass.
     */
    abstract fun fetch(items: ListItem, listener: (Int) -> Unit)

    class Preferences(context: Context) {
        // MODE_PRIVATE limits the file to this app, and every Preferences instance built with any
        // context of the app reads and writes the same named file.
        val preferences: SharedPreferences = context.getSharedPreferences("com.guardsquare.dexguard.runtime.threatcast.ThreatCast", Context.MODE_PRIVATE)
    }
}
