/*
 * The income step of onboarding. Its form state lives in a view model scoped to the onboarding
 * navigation graph, so answers outlive this fragment's view. When the view is created, an
 * IncomeInformationController is built from the activity, the view, the view model and the view
 * lifecycle owner. After state is restored, the stored answers are pushed back into the widgets
 * through that controller. The order matters, because the restore step depends on the controller
 * already existing.
 */
package app

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R
import o.IncomeInformationController

class IncomeInformationFragment : Fragment(R.layout.os_income_information_fragment) {

    /**
     * Fragments in the same navigation graph share this instance, and it lives as long as the
     * graph is on the back stack, not just as long as this view.
     */
    private val viewModel by navGraphViewModels<OnboardingViewModel>(
        navGraphId = R.id.onboarding_nav_graph
    )

    private var helper: IncomeInformationController? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no attached activity, helper stays null and the restore step below does nothing.
        activity?.let {
            helper = IncomeInformationController(
                it,
                view,
                viewModel,
                viewLifecycleOwner
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // This runs after onViewCreated, so helper is set whenever an activity was available. The
        // saved selections are sent through the controller's own onProfessionSelected and
        // onIncomeSelected handlers instead of being written to the views directly.
        helper?.run {
            viewModel.incomeForm.professionSelection?.let {
                professionSelectBox?.let { firstView ->
                    onProfessionSelected(firstView, it)
                }
            }

            viewModel.incomeForm.incomeSelection?.let {
                incomeSelectBox?.let { secondView ->
                    onIncomeSelected(secondView, it)
                }
            }

            // For this question and the two below, null means unanswered, so no radio button is
            // checked; true checks the yes button and false the no button.
            viewModel.incomeForm.politicallyExposed?.let {
                when (it) {
                    true -> checkRadioButton(R.id.radio_button_politically_exposed_person_yes)
                    false -> checkRadioButton(R.id.radio_button_politically_exposed_person_no)
                }
            }

            viewModel.incomeForm.taxResidenceUsa?.let {
                when (it) {
                    true -> checkRadioButton(R.id.radio_button_tax_residence_in_usa_yes)
                    false -> checkRadioButton(R.id.radio_button_tax_residence_in_usa_no)
                }
            }

            viewModel.incomeForm.taxResidenceOutsideItaly?.let {
                when (it) {
                    true -> checkRadioButton(R.id.radio_button_tax_residence_outside_italy_yes)
                    false -> checkRadioButton(R.id.radio_button_tax_residence_outside_italy_no)
                }
            }
        }
    }
}
