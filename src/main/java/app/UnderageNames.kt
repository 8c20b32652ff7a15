package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import o.ErrorResponse
import o.Navigator
import o.OnboardingStatus
import o.ProfileViewModel

// The underage error screen's (app/OcrUserUnderagePresenter.kt) collaborators under the names that it gives them.

/** The screen's presenter runs the onboarding's flow. */
typealias BaseOnboardingPresenter = OnboardingFlowHelper
typealias OnboardingAction = o.OnboardingOperation
typealias StartEnrollmentRequest = o.OSEnrollmentRequest

/** The user's profile (its purchase state, the drawer's entry), and the purchase in progress. */
val CardSession.onboardingData: o.UserProfile? get() = userProfile

var CardSession.lastResponse: OnboardingSession?
    get() = session
    set(value) {
        session = value
    }

/** The onboarding service, as the flow's state hands it. */
val OnboardingFlowHelper.onboardingRepository: OnboardingViewModel get() = osViewModel
val OnboardingViewModel.service: OnboardingService get() = repository

fun OnboardingService.submit(body: JsonObject, onSuccess: (OnboardingSession) -> Unit, onFailure: (ErrorResponse) -> Unit) =
    send(body, onSuccess, onFailure)

/** The drawer's purchase state; the profile's model always holds one. */
var ProfileViewModel.status: MutableLiveData<OnboardingStatus?>?
    get() = cardStateLiveData
    set(_) = Unit

/** The home screen, where the onboarding ends. */
object NavigatorProvider {
    val sharedInstance: NavigatorProvider get() = this

    fun getNavigator(activity: android.app.Activity): Navigator = Navigator.getInstance(activity)
}

fun Navigator.navigateToNext() = navigateHome()

/** The document chosen in the onboarding on screen (its steps' shared [OnboardingViewModel.documentHolder]). */
object OnboardingHolder {
    val instance: OnboardingViewModel.DocumentHolder
        get() = ViewModelProvider(Navigator.getInstance(LoaderController.currentActivity()).navController.getBackStackEntry(R.id.onboarding_nav_graph))
            .get(OnboardingViewModel::class.java).documentHolder
}

var OnboardingViewModel.DocumentHolder.selectedDocument: o.DocumentType?
    get() = document
    set(value) {
        document = value
    }
