/*
 * Handles the login button on OsPurchaseCardFragment. Its work runs in the block passed to
 * LocalSelector.experienceLicense, which reads the current OnboardingState. Depending on that
 * state, it either closes the bridge, or navigates up and hands a session to CardLoginHandler.
 */
package o

import android.view.View
import app.session

internal class LoginClickListener(private val fragment: OsPurchaseCardFragment, private val bridge: CameraAspectQuirk) : View.OnClickListener {
    override fun onClick(v: View?) {
        LocalSelector.experienceLicense(fragment.requireActivity(), false, true, false) {
            val zoomControl = OnboardingState.any.value
            if (zoomControl?.config?.hasNCP == true) {
                bridge.close()
                return@experienceLicense
            }
            // Login continues only for ONGOING or NULL onboarding. Any other status, or a null
            // state, falls to the else branch and closes the bridge.
            if (zoomControl?.flow?.onboardingStatus == OnboardingStatus.ONGOING || zoomControl?.flow?.onboardingStatus == OnboardingStatus.NULL) {
                bridge.navController.navigateUp()
                // State is read again after navigating up. Without a session, the activity's
                // CameraAspectQuirk is closed instead.
                val zoomControl = OnboardingState.any.value
                val session = zoomControl?.session
                if (session != null) {
                    CardLoginHandler(fragment.requireActivity(), fragment.viewModel, fragment).handle(session)
                } else {
                    CameraAspectQuirk.get(fragment.requireActivity()).close()
                }
            } else {
                bridge.close()
            }
        }
    }
}
