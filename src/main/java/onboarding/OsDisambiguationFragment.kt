package onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

/** The onboarding's first choice (ONBOARDING_DISAMBIGUATION): buy the card online or at a point of sale. */
class OsDisambiguationFragment : Fragment(R.layout.layout_os_disambiguation) {
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OsDisambiguationHolder(requireActivity(), view, viewModel, viewLifecycleOwner)
    }
}
