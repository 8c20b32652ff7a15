package onboarding

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

/**
 * Shares the graph-scoped OnboardingViewModel with TermsAndConditionsFragment, and the controller
 * also receives the inflated view.
 */
public class VerifyIdentityFragment : Fragment(R.layout.layout_os_verify_identity) {
    // Scoped to the onboarding navigation graph's back stack entry
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.getActivity()?.let { activity ->
            // Back presses are consumed and ignored on this screen
            requireActivity().onBackPressedDispatcher.addCallback(getViewLifecycleOwner()) {}
            VerifyIdentityController(activity, view, viewModel, getViewLifecycleOwner())
        }
    }
}
