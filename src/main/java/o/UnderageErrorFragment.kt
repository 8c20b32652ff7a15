/*
 * Shows the underage OCR error screen and hands its view, activity and capture path to
 * UnderageErrorView.
 */
package o

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import app.OcrUserUnderagePresenter as UnderageErrorView
import it.albelor.onboarding.R

class UnderageErrorFragment: Fragment(R.layout.layout_os_ocr_user_underage_error) {

    /**
     * Scoped to the onboarding navigation graph, so every fragment in that graph gets the same
     * instance.
     */
    private val viewModel: OnboardingViewModel by navGraphViewModels(R.id.onboarding_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getActivity()?.let { activity ->
            arguments?.let {
                // Without an activity, arguments or the docCaptureObjectPath string, no presenter
                // is built and the screen stays inert.
                it.getString("docCaptureObjectPath")?.let { docCaptureObjectPath ->
                    UnderageErrorView(activity, view, viewModel, viewLifecycleOwner, docCaptureObjectPath)
                }
            }
        }
    }
}
