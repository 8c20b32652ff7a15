// The synthetic view properties of layout fragment_change_password (Kotlin Android Extensions,
// which no longer exists), written out as lookups in the fragment's view.
package kotlinx.android.synthetic.main.fragment_change_password

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R

val Fragment.capital_letter_view: ImageView
    get() = requireView().findViewById(R.id.capital_letter_view)

val Fragment.capital_letter_text: TextView
    get() = requireView().findViewById(R.id.capital_letter_text)

val Fragment.number_view: ImageView
    get() = requireView().findViewById(R.id.number_view)

val Fragment.number_text: TextView
    get() = requireView().findViewById(R.id.number_text)

val Fragment.lenght_view: ImageView
    get() = requireView().findViewById(R.id.lenght_view)

val Fragment.lenght_text: TextView
    get() = requireView().findViewById(R.id.lenght_text)

val Fragment.reset_confirm_b: Button
    get() = requireView().findViewById(R.id.reset_confirm_b)

val Fragment.generic_error_tv: TextView
    get() = requireView().findViewById(R.id.generic_error_tv)
