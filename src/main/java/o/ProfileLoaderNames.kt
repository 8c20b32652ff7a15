package o

import app.CardSession
import app.OnboardingSession
import app.UserData
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import java.lang.reflect.Type
import app.getInstance
import app.userProfile
import app.account
import app.session

// The enrollment's loader callbacks (o/ErrorStateBinder.kt, o/ProfileBinder.kt, o/NextActionsCopier.kt,
// o/ProfileResponseHandler.kt ...) under the names that their files give them: the loader is the
// enrollment handler, the profile screen ([ProfileScreen]); its id is the profile's view model; the
// response state is the onboarding session that the shared state holder, the user's session, keeps.

typealias ProfileLoader = ProfileScreen
typealias ProfileId = ProfileViewModel
typealias ResponseState = OnboardingSession
typealias ErrorBody = ErrorResponse
typealias StateHolder = CardSession
typealias ProfileResponse = UserData
typealias LoaderState = OnboardingSession

/** A session that holds only [error]. */
fun ResponseState(error: ErrorBody) = OnboardingSession(error = error)

fun ZoomHolder.Companion.lazyState(): Lazy<CardSession> = getInstance()

var CardSession.responseState: OnboardingSession?
    get() = session
    set(value) {
        session = value
    }

/** Reads a profile answer into the user's data. */
class ProfileDeserializer : JsonDeserializer<UserData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UserData =
        Gson().fromJson(json, UserData::class.java)
}

/** Writes the profile answers read to the log. */
object PayloadLogger {
    object Sink {
        fun record(payload: JsonElement) = Logger.debug(payload.toString())
    }
}

/** The follow-up of a profile answer read: the wait is over. */
internal class PassedCheckRunnable(private val handler: ProfileResponseHandler) : Runnable {
    override fun run() = LoaderController.hideLoader()
}

/** The binder of [viewModel]'s profile screen, over the onboarding session kept now (a new one when none is). */
fun ProfileBinder(viewModel: ProfileViewModel) =
    ProfileBinder(ProfileScreen(viewModel), viewModel, CardSession.getInstance().value.session ?: OnboardingSession())

// The profile's update (o/ProcessingImageReadAction.kt) and the e-mail change's save (o/EmailChangeScreenSave.kt).

typealias ConstantsApi = ApiConstants
typealias NavTarget = Screen

/** The user's session as the profile's update reads it: the account ([session]) and its full profile. */
class ProfileSessionView(private val card: CardSession) {
    val session: UserData? get() = card.account
    val profile: UserProfile? get() = card.userProfile
}

fun ZoomControl.holder(): Lazy<ProfileSessionView> = lazyOf(ProfileSessionView(CardSession.getInstance().value))

/** Whether the profile's data were read back since they were last sent. */
object OutputRecord {
    var read = false

    fun wasRead() = read
}
