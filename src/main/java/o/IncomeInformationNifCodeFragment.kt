/*
 * Fragment for an onboarding screen that shares the onboarding graph's view model, sets the window
 * to pan for the keyboard, and hands its view and view lifecycle to IncomeInformationNifCodeView.
 */
package o

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

class IncomeInformationNifCodeFragment : Fragment(R.layout.os_income_information_nif_code_fragment)
{
    /**
     * The same instance is shared by every fragment in that navigation graph, so entered data
     * outlives this fragment.
     */
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            it.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            // The screen helper wires the layout to the shared view model on creation
            IncomeInformationNifCodeView(it, view, viewModel, viewLifecycleOwner)
        }
    }
}
