/*
 * Shows the OS document type screen and hands its work to a controller. On view creation it builds
 * the controller from the activity, this fragment, the view and the view lifecycle owner. It also
 * passes in a view model shared across the onboarding navigation graph, and forwards activity
 * results to it.
 */
package app

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

class OsDocumentTypeFragment : Fragment(R.layout.layout_os_document_type) {

    private val viewModel by navGraphViewModels<OnboardingViewModel>(R.id.onboarding_nav_graph)

    private lateinit var osDocumentTypeController: OsDocumentTypeController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The controller is assigned only when an activity is present, and onActivityResult needs
        // it assigned.
        activity?.let {
            osDocumentTypeController = OsDocumentTypeController(
                host = it,
                fragment = this,
                container = view,
                viewModel = viewModel,
                lifecycleOwner = viewLifecycleOwner
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode and data are forwarded; resultCode is not passed on.
        osDocumentTypeController.handleActivityResult(requestCode, data)
    }
}
