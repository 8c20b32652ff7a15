/*
 * Shows one row per entry of months, in the list's own order. Each row is inflated from the month
 * item layout. Its month name comes from HeaderAdapter.monthName and its amount from
 * AmountUtils.toAmount. Rows are recycled, so each bind sets both texts again.
 */
package o

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.albelor.statistics.R

/** The statistics details' list: the months with spending in the category, newest first. */
class MonthsAdapter(private val context: Context?, private val months: List<CategoryAmount>) :
    RecyclerView.Adapter<MonthsAdapter.MonthHolder>() {

    class MonthHolder(view: View) : RecyclerView.ViewHolder(view) {
        val month: TextView = view.findViewById(R.id.details_month)
        val amount: TextView = view.findViewById(R.id.details_month_amount)
    }

    override fun getItemCount() = months.size

    /**
     * A null context falls back to the parent's, so rows still inflate without one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MonthHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.statistics_details_month_item, parent, false))

    override fun onBindViewHolder(holder: MonthHolder, position: Int) {
        holder.month.text = HeaderAdapter.monthName(months[position].month)
        holder.amount.text = AmountUtils.toAmount(months[position].amount, true)
    }
}
