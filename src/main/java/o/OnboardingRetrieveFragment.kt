package o

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import app.CardSession
import app.OnboardingFlowHelper
import it.albelor.onboarding.R
import app.getInstance
import app.session

/**
 * The drawer's "Continua acquisto" (Screen.ONBOARDING_RETRIEVE): the purchase in progress is read
 * again (RETRIEVE_DIGITAL_ON_BOARDING), kept as the session, and the flow opens the step it names next.
 */
class OnboardingRetrieveFragment : Fragment() {
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val flow = OnboardingFlowHelper(requireActivity(), viewModel, this)
        app.OnboardingService.send(OSEnrollmentRequest(OnboardingOperation.RETRIEVE_DIGITAL_ON_BOARDING.name, null), {
            CardSession.getInstance().value.session = it
            flow.handleResponse(it)
        }, { flow.handleError(it) })
    }
}
