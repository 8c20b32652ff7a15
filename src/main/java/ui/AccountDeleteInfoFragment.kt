/*
 * Shows the account-deletion info block and, when its card is tapped, opens the device dialer
 * prefilled with a contact number from string resources; Metrics is a separate nested holder of
 * text and size.
 */
package ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ixmetor.albelor.R

class AccountDeleteInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view: View = inflater.inflate(
            R.layout.fragment_account_delete_info_block, container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val openDialButton  = requireView().findViewById<View>(R.id.card_view)
        openDialButton.setOnClickListener(View.OnClickListener {
            startDialerIntent()
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Create and start intent to open device dialer app with the contact number
     */
    private fun startDialerIntent() {
        val contactNumber: String = getString(R.string.delete_account_bottom_info_block_contact_number)
        // Dots are removed before building the URI, so a resource value such as 12.34.56 becomes
        // tel:123456; other characters pass through unchanged.
        val sanitizedContactNumber: String = contactNumber.replace(".", "")
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        val intent: Intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$sanitizedContactNumber")
        // Starts only if some app handles the intent, so without a dialer the tap does nothing;
        // activity!! requires the fragment to be attached.
        if (intent.resolveActivity(activity!!.packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Text with its width and height.
     */
    class Metrics {
        var text: String? = null
        var height = 0f
        var width = 0f

        private constructor() {}
        constructor(text: String?, width: Float, height: Float) {
            this.text = text
            this.height = height
            this.width = width
        }

        companion object {
            /**
             * Kept in the companion, so it is one mutable value shared by every Metrics, starting
             * as a carriage return.
             */
            var lineBreak: String? = "\r"
        }
    }
}
