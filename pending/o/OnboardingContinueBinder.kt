/*
 * Wires the continue button in the given root view to an ActionContinueClickListener, passing
 * activity, view model and lifecycle owner to OnboardingBinder.
 */
package o

import android.view.View
import android.widget.Button
import androidx.lifecycle.LifecycleOwner
import it.albelor.onboarding.R

class OnboardingContinueBinder(activity: BaseActivity, rootView: View, osVM: OnboardingViewModel, viewLifecycleOwner: LifecycleOwner) : OnboardingBinder(activity, osVM, viewLifecycleOwner) {

    init {
        rootView.findViewById<Button>(R.id.action_continue).setOnClickListener(ActionContinueClickListener(activity))
    }
}
