/*
 * Holds onboarding screens as fragments, each inflating its own layout and, once its view exists
 * and an activity is attached, passing the activity and view to a controller for that screen.
 * ImageAnalysis and BackpressureStrategy both take the OnboardingViewModel scoped to the
 * onboarding navigation graph, so they get the same instance while that graph is on the back
 * stack. ImageAnalysis keeps its controller in a field and, after view state is restored, copies
 * saved form values from the controller's view model back into its widgets. Analyzer and Builder
 * also register an empty back callback tied to the view lifecycle.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R
import app.DomicileAddressStep
import app.viewModel

class ImageAnalysis : Fragment(R.layout.layout_delivery_address) {
    private val defaults by navGraphViewModels<OnboardingViewModel>(R.id.onboarding_nav_graph)

    /**
     * Assigned in onViewCreated and read in onViewStateRestored, which the Fragment lifecycle
     * calls after onViewCreated.
     */
    private lateinit var osDeliveryAddressController: DomicileAddressStep

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            osDeliveryAddressController = DomicileAddressStep(
                it,
                view,
                defaults,
                viewLifecycleOwner
            )
        }
    }

    // Puts the form values kept in the view model back into the views.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Step 2 restores each saved field and checks radio2; any other value, such as 0 or 3, is
        // reset to 1 and checks radio1 without restoring any field.
        if (osDeliveryAddressController.viewModel.formState.step == 2) {
            // Each saved field is optional, and a null value leaves its widget unchanged; province
            // and city set both the shown name and the selected object on the controller.
            osDeliveryAddressController.viewModel.formState.province?.let {
                osDeliveryAddressController.provinceText.setText(it.name)
                osDeliveryAddressController.selectedProvince = it
            }
            osDeliveryAddressController.viewModel.formState.city?.let {
                osDeliveryAddressController.municipalityText.setText(it.name)
                osDeliveryAddressController.selectedCity = it
            }
            osDeliveryAddressController.viewModel.formState.address?.let {
                // The edit text may be null, in which case the stored street is not shown.
                osDeliveryAddressController.addressLayout.editText?.setText(it)
            }
            osDeliveryAddressController.viewModel.formState.civic?.let {
                osDeliveryAddressController.civicLayout.editText?.setText(it)
            }
            osDeliveryAddressController.viewModel.formState.cap?.let {
                osDeliveryAddressController.capLayout.editText?.setText(it)
            }
            osDeliveryAddressController.radio2.isChecked = true
        } else {
            osDeliveryAddressController.viewModel.formState.step = 1
            osDeliveryAddressController.radio1.isChecked = true
        }
    }

    class Analyzer : Fragment(R.layout.layout_os_liveness_generic_error) {
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The controller is created but not kept; this fragment holds no reference to it.
            activity?.let { safeActivity ->
                LivenessGenericErrorController(
                    safeActivity,
                    view
                )
            }
            // Back presses are swallowed on this screen.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }
        }
    }

    class BackpressureStrategy : Fragment(R.layout.layout_os_ocr_expired_error) {
        private val defaults by navGraphViewModels<OnboardingViewModel>(R.id.onboarding_nav_graph)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The controller is built only when an activity is attached and the arguments carry a
            // docCaptureObjectPath string; if either is missing, no controller is created for this
            // view.
            activity?.let { safeActivity ->
                arguments?.getString("docCaptureObjectPath")?.let { safeDocCaptureObjectPath ->
                    DocumentPreviewController(
                        safeActivity,
                        view,
                        defaults,
                        safeDocCaptureObjectPath
                    )
                }
            }
        }
    }

    class Builder : Fragment(R.layout.layout_os_liveness_low_score_ko) {
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            activity?.let { safeActivity ->
                LivenessLowScoreController(
                    safeActivity,
                    view
                )
            }
            // Back presses are swallowed on this screen.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }
        }
    }

    class Defaults : ViewModel() {
        /**
         * Each LiveData is created on first access and starts with no value set.
         */
        val primary by lazy { MutableLiveData<Any?>() }
        val secondary by lazy { MutableLiveData<Any?>() }
    }
}
