/*
 * Handles a successful token request. It hides the loader, publishes the token through the
 * activity-scoped ApplicationLatencyUi ViewModel, then navigates to the registration completed
 * screen, passing the registration params as a string.
 */
package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import it.albelor.base.controllers.LoaderController

internal class TokenSuccessHandler(private val listener: OtpSubmitListener) : (SafeJwtToken) -> Unit {

    override fun invoke(token: SafeJwtToken) {
        LoaderController.hideLoader()
        // Publish the token on the profile ViewModel
        ViewModelProvider(listener.activity as FragmentActivity).get(ApplicationLatencyUi::class.java).let{ profileViewModel ->
            if(profileViewModel.tokenLiveData == null) {
                profileViewModel.tokenLiveData = MutableLiveData()
            }
            profileViewModel.tokenLiveData?.postValue(token)
        }

        // move on to the registration completed screen
        SecondaryShadow.getInstance(listener.activity).navigate(
            ProfileDestination.REGISTRATION_COMPLETED,
            null,
            listener.registrationOtpParams.toString()
        )
    }

}
