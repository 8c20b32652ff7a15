package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

/**
 * Inflates the given layout and fills the form fields from the personal data held in the shared
 * view model.
 */
class OsKoPersonalDataFragment : Fragment(R.layout.layout_os_ko_personal_data) {
    /**
     * Scoped to the onboarding nav graph, so every fragment in that graph gets the same
     * OnboardingViewModel instance.
     */
    private val viewModel: OnboardingViewModel
            by navGraphViewModels(R.id.onboarding_nav_graph)
    private lateinit var osKoPersonalDataController: UserFormController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewStateRestored needs this assignment, because reading an unset lateinit property
        // throws.
        activity?.let {
            osKoPersonalDataController = UserFormController(it, view, viewModel)
        }
    }

    /**
     * Runs after onViewCreated, so the controller already exists, and the text set here replaces
     * what the framework restored into the fields.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        osKoPersonalDataController.run {
            name.editText?.setText(state.personalData.name)
            surname.editText?.setText(state.personalData.surname)
            fiscalCode.editText?.setText(state.personalData.fiscalCode)
            birthDate.editText?.setText(state.personalData.birthDate)
        }
    }
}
