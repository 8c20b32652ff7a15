/*
 * Shows a refund information popup. Its continue button asks SectionNavigator to open the
 * REFUND_IBAN section, with an ActivityCallback wrapping the hosting activity.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import it.albelor.refund_section.R

class RefundInfoFragment : Fragment(R.layout.fragment_refund_info_popup) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.continueBtn).setOnClickListener(
            ContinueClickListener(this)
        )
    }

    private class ContinueClickListener(
        private val fragment: RefundInfoFragment
    ): View.OnClickListener {
        /**
         * Does nothing once the fragment is detached, because activity is then null.
         */
        override fun onClick(view: View?) {
            (fragment.activity as? Activity)?.apply {
                SectionNavigator.instance.getQuirk(this).open(
                    Section.REFUND_IBAN, ActivityCallback(this))
            }
        }
    }
}
