/*
 * Alert screen with three actions: continue, sign in or register. Continuing and a started sign-in
 * both lead to the same disambiguation destination through the activity-scoped navigation view
 * model.
 */
package o

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.albelor.paymentsection.R

class NotLoggedFragment : Fragment(R.layout.ps_fragment_t_ricarica_not_logged_alert) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Continue skips sign-in and navigates straight to the disambiguation destination.
        view.findViewById<Button>(R.id.not_logged_continue_btn).setOnClickListener {
            NavigationViewModel.factory.getInstance(requireActivity()).navigate(
                Destination.PAYMENT_SECTION_T_RICARICA_DISAMBIGUATION
            )
        }

        view.findViewById<Button>(R.id.not_logged_sign_in_btn).setOnClickListener {
            // The same navigation is passed as loginStartAction, so it runs only when the launcher
            // calls that callback, not on the click.
            SignInLauncher.launcher.launch(
                activity = requireActivity(),
                mainActivity = false,
                viewModelListener = true,
                launchRudin = false,
                loginStartAction = { NavigationViewModel.factory.getInstance(requireActivity()).navigate(
                    Destination.PAYMENT_SECTION_T_RICARICA_DISAMBIGUATION
                ) }
            )
        }

        view.findViewById<TextView>(R.id.not_logged_register_tv).setOnClickListener {
            // The register text calls open() on the navigation view model instead of navigating to
            // a destination.
            NavigationViewModel.factory.getInstance(requireActivity()).open()
        }
    }
}
