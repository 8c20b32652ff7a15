/*
 * Shows a list of service categories, one row each, with a title, icon, formatted total, a bar
 * whose length follows the category's percent, and a divider. Before inflating a row it runs a
 * runtime check on the layout resource and sends a report when the two returned values differ.
 * Clicking a row passes that row's category to the callback given at construction.
 */
package o

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import it.albelor.statistics.R

class StatisticsCategoryAdapter(
    private val _context: Context,
    private val dataSource: ArrayList<ServiceCategory>,
    private val onStatisticsClicked: (ServiceCategory) -> Unit
) : RecyclerView.Adapter<StatisticsCategoryAdapter.StatisticViewHolder>() {

    /**
     * Holds a row view. Its companion computes pixel text sizes for the total amount.
     */
    class StatisticViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            /**
             * Returns the amount size first and the currency size second, and the formatter call
             * in onBindViewHolder receives them in that order. The list is rebuilt on every bind.
             */
            fun dimensionSizes(context: Context): ArrayList<Int> {
                val amountSize = context.resources.getDimensionPixelSize(R.dimen.body_text_xlarge)
                val currencyTextSize = context.resources.getDimensionPixelSize(R.dimen.body_text_small)

                return arrayListOf(amountSize, currencyTextSize)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticViewHolder {
        val statisticsCategoryRow = R.layout.statistics_category_item
        // Reports a mismatch between the two values returned for the layout resource
        val resourceInfo = RuntimeChecks.checkStack(statisticsCategoryRow, 0)
        val expectedValue = resourceInfo.expected()
        val actualValue = resourceInfo.actual()
        if (actualValue != expectedValue) {
            // The details are collected in a fixed order: source, caller, callee, signature,
            // location, trace.
            val details = ArrayList<String>()
            details.add(resourceInfo.source())
            details.add(resourceInfo.caller())
            details.add(resourceInfo.callee())
            details.add(resourceInfo.signature())
            details.add(resourceInfo.location())
            details.add(resourceInfo.trace())
            val report = CheckReport(actualValue, expectedValue, 1, details)
            // Shifts report.code right by 32 bits, then sets bit 32 of the result. The shr and or
            // calls bind left to right here.
            val code = report.code shr 32 or 0x100000000L
            ThreatReporter.getInstance().report(-210315149, code, report.payload, null)
        }
        // The row is inflated without attaching it to the parent, because RecyclerView adds the
        // row itself.
        val inflater = LayoutInflater.from(_context)
        val inflate = inflater.inflate(statisticsCategoryRow, parent, false)
        return StatisticViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: StatisticViewHolder, position: Int) {
        val serviceCategory = dataSource[position]
        @Suppress("NAME_SHADOWING") val onStatisticsClicked = onStatisticsClicked
        holder.view.findViewById<TextView>(R.id.statistic_name).text = serviceCategory.title
        holder.view.findViewById<ImageView>(R.id.statistic_logo)
            .setImageResource((serviceCategory.iconResId))

        holder.view.findViewById<TextView>(R.id.statistic_total_amount).text = TextSizeSpanner.applySizes(CurrencyFormatter.format(serviceCategory.amount, true), ",", StatisticViewHolder.dimensionSizes(_context))
        val percentageGuide = holder.view.findViewById<Guideline>(R.id.percent_guide)
        val params = percentageGuide.layoutParams as ConstraintLayout.LayoutParams
        // Turns percent into a fraction. 50 becomes 0.5, and 1.5 becomes 0.015, which the next
        // check raises to 0.03 so tiny shares stay visible. Exactly 0 stays 0.
        var guidePercent = serviceCategory.percent / 100.0.toFloat()
        if (guidePercent > 0f && guidePercent < 0.03f) {
            guidePercent = 0.03f
        }
        params.guidePercent = guidePercent
        // Setting the params back makes the guideline lay out again at its new position.
        holder.view.findViewById<Guideline>(R.id.percent_guide).layoutParams = params
        holder.view.setOnClickListener(StatisticClickListener(onStatisticsClicked, serviceCategory))
        // Both branches are needed because recycled holders keep their last visibility. Only the
        // final row hides its divider.
        if (position == itemCount - 1) {
            holder.view.findViewById<View>(R.id.statistic_divider).visibility = View.GONE
        } else {
            holder.view.findViewById<View>(R.id.statistic_divider).visibility = View.VISIBLE
        }
    }

    private class StatisticClickListener(
        private val converter: (ServiceCategory) -> Unit,
        private val parameters: ServiceCategory
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            converter(parameters)
        }
    }
}
