package app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ixmetor.albelor.R

/**
 * The PIN request's outcome (route ALBELOR_CARD_REQUEST_PIN_VIA_SMS_SUCCESS): the PIN is on its way by SMS; the button goes back to the card.
 */
class CardRequestPinSuccessFragment : Fragment(R.layout.fragment_card_request_pin_via_sms_success) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.card_request_pin_via_sms_success_button).setOnClickListener {
            Navigator.getInstance(activity).navController.popBackStack(R.id.cardRequestPinViaSmsFragment, true)
        }
    }
}
