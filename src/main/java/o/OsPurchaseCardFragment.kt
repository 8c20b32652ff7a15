/*
 * Shows the purchase-card onboarding screen with login, registration and terms controls. It wires
 * each control to CameraAspectQuirk, the session or LoginClickListener.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

class OsPurchaseCardFragment : Fragment(R.layout.layout_os_purchase_card) {

    /**
     * Scoped to the onboarding nav graph, so the CardLoginHandler built by LoginClickListener gets
     * the instance shared by that graph's destinations.
     */
    internal val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bridge = CameraAspectQuirk.get(requireActivity())
        val loginFrag = view.findViewById<Button>(R.id.os_purchase_card_login)
        val signUpFragment = view.findViewById<Button>(R.id.os_purchase_card_register)
        val termAndConditions = view.findViewById<TextView>(R.id.os_purchase_card_tc)

        loginFrag.setOnClickListener(LoginClickListener(this, bridge))
        signUpFragment.setOnClickListener {
            // Registration start is sent to both the session router and the flow before
            // CameraAspectQuirk.show is called. getSessionOrThrow is called for each step.
            SessionHolder.getSessionOrThrow().router.navigate(SurfaceOccupancyPriority.REGISTRATION_FULL_START, HashMap<String, Any?>())
            SessionHolder.getSessionOrThrow().flow.navigate(RegistrationEvent.REGISTRATION_FULL_START, Bundle())
            CameraAspectQuirk.get(requireActivity()).show(true, true)
        }
        termAndConditions.setOnClickListener {
            bridge.openLink(LinkKey.TERMS_AND_CONDITIONS_OBD.toString(), getString(R.string.registration_termini_e_condizioni))
        }
        // LocalSelector.resume gets a block that clicks login, replaying the same
        // LoginClickListener path as a user tap.
        LocalSelector.resume { loginFrag.performClick() }
    }
}
