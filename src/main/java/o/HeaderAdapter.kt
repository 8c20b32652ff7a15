/*
 * Each CategoryAmount becomes one column in list order. onBindViewHolder reads the entry at its
 * position, shows its month through monthName and its amount through AmountUtils.toAmount with
 * false as the second argument. The item count is the list size, so an empty list shows no
 * columns.
 */
package o

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.statistics.R
import java.text.SimpleDateFormat
import java.util.Locale

/** The statistics details' header: one column a month (its name and what was spent), oldest first. */
class HeaderAdapter(private val context: Context?, private val months: List<CategoryAmount>) :
    RecyclerView.Adapter<HeaderAdapter.MonthHolder>() {

    class MonthHolder(view: View) : RecyclerView.ViewHolder(view) {
        val month: TextView = view.findViewById(R.id.details_month)
        val amount: TextView = view.findViewById(R.id.details_month_amount)
    }

    override fun getItemCount() = months.size

    /**
     * A null context falls back to the parent's context, so the adapter can be built without one.
     * The row is inflated unattached, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MonthHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.statistics_details_header_item, parent, false))

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        holder.month.text = monthName(months[position].month)
        holder.amount.text = AmountUtils.toAmount(months[position].amount, false)
    }

    companion object {
        /** "2025-05" as "mag 2025"; a month that can't be read as it is. */
        @JvmStatic
        fun monthName(month: String): String = try {
            SimpleDateFormat("MMM yyyy", Locale.ITALY).format(SimpleDateFormat("yyyy-MM", Locale.ITALY).parse(month)!!)
        } catch (e: Exception) {
            month
        }
    }
}
