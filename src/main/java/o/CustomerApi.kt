package o

import app.Callback
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import androidx.lifecycle.MutableLiveData
import it.albelor.base.controllers.LoaderController
import app.getInstance
import app.cards
import app.userProfile

/**
 * The customer's data at the backend (`/sm/users/1.0.0/{userId}`): the full profile is read into
 * the session, and an update (personal data and accepted terms) ends in the view model's
 * `gdprCompleted`, or its `errorEvent` with the backend's message; [listener] runs when the answer is there.
 */
class CustomerApi(private val viewModel: ProfileViewModel? = null) {

    fun updateCustomer(customerId: Long, body: JsonObject, listener: (() -> Unit)?) {
        RequestSender().put(ApiConstants.BEARER_USER_TOKEN, PATH + customerId, body, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                listener?.invoke()
                viewModel?.let { (it.gdprCompleted ?: MutableLiveData<Boolean>().also { d -> it.gdprCompleted = d }).postValue(true) }
            }

            override fun error(error: ErrorResponse) {
                listener?.invoke()
                viewModel?.let { (it.errorEvent ?: MutableLiveData<ErrorEvent>().also { d -> it.errorEvent = d }).postValue(ErrorEvent(error.message)) }
            }
        }, false, GenericPostParameters(true))
    }

    /** Reads the customer's full profile into the session (app.CardSession.userProfile). */
    fun loadProfile(customerId: Long, onLoaded: (UserProfile) -> Unit, onError: (ErrorResponse) -> Unit) {
        RequestSender().get(ApiConstants.BEARER_USER_TOKEN, PATH + customerId, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                val profile = com.google.gson.Gson().fromJson(result, UserProfile::class.java)
                // what the personal data reads: the profile's type and the user's active cards (kept by the cards' load too)
                profile.isFull = profile.profileType == app.UserType.FULL.name
                profile.filteredActiveCards = app.CardSession.getInstance().value.cards?.filteredActiveCards
                app.CardSession.getInstance().value.userProfile = profile
                onLoaded(profile)
            }

            override fun error(error: ErrorResponse) = onError(error)
        }, true)
    }

    /** Reads the profile again: its card purchase's state (a purchase in progress, a card to activate) sets the drawer's card entry; then [then] runs. */
    fun loadCardState(customerId: Long, then: () -> Unit = {}) = loadProfile(customerId, { profile ->
        // the cards may have loaded first: they take the purchase's state as the card screen reads it
        UserSession.instance.cardsInfo?.onboardingStatus = profile.onboardingStatus
        (LoaderController.currentActivity() as? androidx.fragment.app.FragmentActivity)?.let { host ->
            androidx.lifecycle.ViewModelProvider(host).get(ProfileViewModel::class.java).cardStateLiveData.postValue(profile.onboardingStatus)
        }
        then()
    }, {})

    companion object {
        const val PATH = app.ProfileRepository.USERS_PATH
    }
}
