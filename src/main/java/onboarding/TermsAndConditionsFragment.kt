package onboarding

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

/**
 * Both onboarding screens obtain the same OnboardingViewModel instance from the onboarding graph
 * scope, so state set here stays available to the other screens while that graph is on the back
 * stack.
 */
public class TermsAndConditionsFragment : Fragment(R.layout.os_terms_and_conditions_fragment) {
    // Scoped to the onboarding navigation graph's back stack entry
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment is not attached to an activity, neither the controller nor the back
        // handler is created and the view is left without behaviour.
        this.getActivity()?.let {
            TermsAndConditionsController(it, viewModel, getViewLifecycleOwner())
            // Back presses are consumed and ignored on this screen
            it.onBackPressedDispatcher.addCallback(getViewLifecycleOwner()) {}
        }
    }
}
