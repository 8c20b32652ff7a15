// The synthetic view properties of layout tps_fragment_filters_select_period (Kotlin Android
// Extensions, which no longer exists), written out as lookups in the fragment's view.
package kotlinx.android.synthetic.main.tps_fragment_filters_select_period

import android.widget.Button
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R
import o.DateTextView

val Fragment.filters_date_from: DateTextView
    get() = requireView().findViewById(R.id.filters_date_from)

val Fragment.filters_date_to: DateTextView
    get() = requireView().findViewById(R.id.filters_date_to)

val Fragment.filters_apply_custom_period_button: Button
    get() = requireView().findViewById(R.id.filters_apply_custom_period_button)
