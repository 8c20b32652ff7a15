/*
 * Fragment that shows the info layout and fills its single text view with a formatted string
 * resource.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.albelor.paymentsection.R

class FindOutMoreFragment : Fragment (R.layout.ps_fragment_t_ricarica_find_out_more) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val textView = view.findViewById<TextView>(R.id.t_ricarica_find_more_tv)
        // The string resource goes through the shared formatter instance, with null as the second
        // argument, before it is shown.
        textView.text = TextFormatterHolder.instance.format(getString(R.string.t_ricarica_info_text), null)
    }
}
