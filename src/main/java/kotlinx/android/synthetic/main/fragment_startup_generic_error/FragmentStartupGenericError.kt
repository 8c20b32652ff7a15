// The synthetic view properties of layout fragment_startup_generic_error (Kotlin Android
// Extensions, which no longer exists), written out as lookups in the fragment's view.
package kotlinx.android.synthetic.main.fragment_startup_generic_error

import android.widget.Button
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R

val Fragment.retryBtn: Button
    get() = requireView().findViewById(R.id.retryBtn)
