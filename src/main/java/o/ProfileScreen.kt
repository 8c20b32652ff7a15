package o

import app.CardSession
import app.OnboardingSession
import com.google.gson.Gson
import app.getInstance
import app.session

/**
 * The profile screen, through which [RatioPublisher] posts the profile's data to [profileViewModel]; as the enrollment's
 * loader ([ProfileLoader]) it hands the onboarding session on to the view model ([update], [load]).
 */
class ProfileScreen(val profileViewModel: ProfileViewModel) {
    /** The Gson that read the last profile answer, with its deserializer. */
    var gson: Gson? = null

    /** Hands the session kept (with the error or next actions stored on it) on again. */
    fun load(profileViewModel: ProfileViewModel) {
        CardSession.getInstance().value.session?.let { update(this, profileViewModel, it) }
    }

    companion object {
        /** Keeps [session] as the user's onboarding session and posts it to [profileViewModel]. */
        @JvmStatic
        fun update(loader: ProfileScreen, profileViewModel: ProfileViewModel, session: OnboardingSession) {
            CardSession.getInstance().value.session = session
            profileViewModel.enrollmentSession.postValue(session)
        }
    }
}
