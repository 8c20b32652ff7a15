/*
 * Shows the rs_request_live_card_fragment layout and wires its three buttons once the view exists.
 * The shop locator text gets a listener that does nothing. The shop card and app buttons both
 * navigate to the CONTRACT page with a NavigationContext built from the host activity. Views are
 * looked up through requireView, which holds inside onViewCreated.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.albelor.refund_section.R

class CameraCaptureCallback : Fragment(R.layout.rs_request_live_card_fragment) {

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) = Unit
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // findViewById returns null when the id is missing from the layout, and the ?. calls below
        // then skip wiring that button.
        val shopLocatorBtn = requireView()
            .findViewById<TextView>(R.id.refund_request_card_shop_locator_btn)

        shopLocatorBtn?.setOnClickListener(NoOpClickListener)

        val shopCardBtn = requireView()
            .findViewById<Button>(R.id.refund_request_card_shop_card_btn)

        // requireActivity is evaluated at click time and throws if the fragment is no longer
        // attached.
        shopCardBtn?.setOnClickListener {
            CameraQuirks.process(
                AspectRatioLegacyApi21Quirk.factory.create(requireActivity()),
                NavigationPage.CONTRACT,
                NavigationContext(requireActivity())
            )
        }

        val appBtn = requireView()
            .findViewById<Button>(R.id.refund_request_card_app_btn)

        // Same destination and context as the shop card button.
        appBtn?.setOnClickListener {
            CameraQuirks.process(
                AspectRatioLegacyApi21Quirk.factory.create(requireActivity()),
                NavigationPage.CONTRACT,
                NavigationContext(requireActivity())
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
