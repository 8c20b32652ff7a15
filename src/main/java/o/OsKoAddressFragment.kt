/*
 * Shows the address step of the onboarding flow and hands its views, the shared view model and the
 * fragment to an AddressController. Back presses are swallowed while the view lives, and the
 * window pans rather than resizes for the keyboard. After state restore, the controller's saved
 * data refills the province, municipality, address, civic and cap fields.
 */
package o

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

class OsKoAddressFragment : Fragment(R.layout.layout_os_ko_address) {

    /**
     * Scoped to the onboarding nav graph, so every destination in that graph gets the same
     * instance.
     */
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)
    private lateinit var osKoAddressController: AddressController

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        activity?.run {
            // Intercepts back presses while this screen is shown
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}

            osKoAddressController = AddressController(
                this,
                view,
                viewModel,
                this@OsKoAddressFragment
            )

            // Panning shifts the window so the focused field stays visible above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Fragments call onViewStateRestored after onViewCreated, so the controller is already set
        // here. A null saved entry leaves its field untouched.
        with(osKoAddressController) {
            savedState.data.province?.let {
                // The selection is set along with the text, so the controller's chosen province
                // matches what is shown.
                selectedProvince = it
                provinceView.setText(it.name)
            }

            savedState.data.municipality?.let {
                selectedMunicipality = it
                municipalityET.editText?.setText(it.name)
            }

            savedState.data.address?.let {
                addressET.editText?.setText(it)
            }

            savedState.data.civic?.let {
                civicET.editText?.setText(it)
            }

            savedState.data.cap?.let {
                capET.editText?.setText(it)
            }
        }
    }
}
