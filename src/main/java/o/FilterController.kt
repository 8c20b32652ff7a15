package o

import android.app.Activity
import android.view.View
import android.widget.Button
import it.albelor.statistics.R

/**
 * The statistics filters screen: a period button selects its period (one at a time) and enables
 * "apply"; "apply" sets the shared period filter and goes back to the statistics.
 */
class FilterController(private val activity: Activity?, val filterViewModel: FilterViewModel) : View.OnClickListener {

    /** The period buttons in the order of [PeriodFilterType]'s values (null where a view is missing). */
    val buttons = ArrayList<Button?>()

    override fun onClick(view: View) {
        if (view.id == R.id.filters_apply_button) {
            val selected = buttons.indexOfFirst { it?.isSelected == true }
            if (selected >= 0) filterViewModel.periodFilter.value = PeriodFilterType.values()[selected]
            Navigator.from(activity).navigateBack()
            return
        }
        if (buttons.none { it === view }) return
        buttons.forEach { it?.isSelected = it === view }
        view.rootView.findViewById<Button>(R.id.filters_apply_button)?.isEnabled = true
    }
}
