/*
 * Fragment for the card PIN-via-SMS error screen. It keeps its instance across configuration
 * changes, looks up its two buttons when the view is built and drops them when the view is
 * destroyed. The secondary button resets the host activity's legacy session controller.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R

class CardRequestPinErrorFragment : Fragment(R.layout.fragment_card_request_pin_via_sms_error) {
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null
    private var cache: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        activity?.let { ActivityScreenSetup(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        primaryButton = view.findViewById(R.id.card_request_pin_via_sms_error_btn_primary)
        secondaryButton = view.findViewById(R.id.card_request_pin_via_sms_error_btn_secondary)

        primaryButton?.setOnClickListener { }

        secondaryButton?.setOnClickListener {
            activity?.run { LegacySessionController.controller(this).reset() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache?.clear()
        // The retained fragment outlives its view, so the button references are cleared here.
        primaryButton = null
        secondaryButton = null
    }
}
