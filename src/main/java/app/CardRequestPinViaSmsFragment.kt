/*
 * Shows the PIN-via-SMS request screen and wires its two buttons. The primary button opens the
 * authorize route. The secondary button records a canceled card-PIN-request event and then goes
 * back. The fragment instance is retained, and onCreate decorates the host activity each time the
 * fragment is created.
 */
package app

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R

class CardRequestPinViaSmsFragment : Fragment(R.layout.fragment_card_request_pin_via_sms) {
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null
    private var cache: HashMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields outlive configuration changes, while onViewCreated binds fresh listeners to each
        // new view.
        this.retainInstance = true
        activity?.let {
            ActivityDecoration.Setup(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        primaryButton = view.findViewById(R.id.card_request_pin_via_sms_icon_btn_primary)
        secondaryButton = view.findViewById(R.id.card_request_pin_via_sms_icon_btn_secondary)
        primaryButton?.setOnClickListener(AuthorizeClickListener(this))
        secondaryButton?.setOnClickListener(CancelClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache?.clear()
    }

    private class AuthorizeClickListener(private val unpacker: CardRequestPinViaSmsFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Listeners read activity at click time, so a click after the fragment has detached
            // does nothing.
            unpacker.activity?.let {
                AppNavigator.getQuirk(it).navigateTo(
                        Route.ALBELOR_CARD_REQUEST_PIN_VIA_SMS_AUTHORIZE)
            }
        }
    }

    private class CancelClickListener(private val unpacker: CardRequestPinViaSmsFragment) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Tracking runs before onBackPressed, so the event is sent even when the back press
            // closes this screen.
            Tracking.instance.tracker.sendRequest(TrackedEvent.CARD_PIN_REQUEST, ParamMaps.of(
                    arrayOf(Pair(TrackedParam.VALUE.toString(), "canceled"))))
            unpacker.activity?.onBackPressed()
        }
    }

}
