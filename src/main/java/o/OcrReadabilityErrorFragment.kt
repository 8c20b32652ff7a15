/*
 * Inflates the acquisition error layout, then, once the view exists, builds an
 * OcrReadabilityErrorBinder from the host activity, the view, the shared view model and a document
 * capture path argument; if the activity or that argument is missing, nothing is bound.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

/**
 * Shows the [Fragment] to notify user that there has been an
 * error during documents acquisition
 */
class OcrReadabilityErrorFragment : Fragment(R.layout.layout_os_ocr_readability_error) {
    /**
     * Scoped to the onboarding navigation graph, so this screen shares one view model instance
     * with the graph's other destinations.
     */
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { safeActivity ->
            arguments?.getString(PARAM_DOC_CAPTURE_OBJECT_PATH)?.let { safeDocCaptureObjectPath ->
                OcrReadabilityErrorBinder(
                    safeActivity,
                    view,
                    viewModel,
                    safeDocCaptureObjectPath,
                )
            }
        }
    }

    /**
     * Callers must put the path string under this exact key, or the binder is never created.
     */
    companion object {
        /**
         * Fragment params
         */
        private const val PARAM_DOC_CAPTURE_OBJECT_PATH = "docCaptureObjectPath"
    }
}
