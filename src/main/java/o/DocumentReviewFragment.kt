/*
 * Inflates the document review layout and hands it to DocumentReviewView, along with the view
 * model shared across the onboarding navigation graph.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import it.albelor.onboarding.R

class DocumentReviewFragment : Fragment(R.layout.layout_os_document_review) {
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is built when no activity is attached, and the created view object is not stored
        // here.
        activity?.let { DocumentReviewView(it, viewModel, viewLifecycleOwner) }
    }
}
