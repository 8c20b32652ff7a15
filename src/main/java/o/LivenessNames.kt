package o

import app.session
import android.app.Activity
import android.graphics.Bitmap
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.CardSession
import app.OnboardingFlowHelper
import app.OnboardingService
import app.repository
import com.google.gson.Gson
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import it.albelor.onboarding.R
import java.io.ByteArrayOutputStream
import app.getInstance

// The selfie step (o/LivenessInstructionsFragment.kt, o/LivenessStepController.kt, o/SelfieUploadAction.kt) and its
// collaborators under the names that it gives them.

/** The onboarding's state shared by its steps. */
typealias LivenessViewModel = app.OnboardingViewModel

/** The selfie step runs the onboarding's flow, as the document step does. */
typealias LivenessStepBase = BaseStep

/** The purchase in progress: its session, its remote recognition. */
fun SessionStore.Companion.session(): Lazy<CardSession> = CardSession.getInstance()

typealias ZoomControlHolder = CardSession

fun ZoomHolder.Companion.lazyCameraState(): Lazy<CardSession> = getInstance()
var CardSession.cameraImpl: app.OnboardingSession?
    get() = session
    set(value) {
        session = value
    }

/** The selfie's upload: the remote recognition's session and the picture. */
class SelfieRequest {
    var externalId: String? = null
    var file: SelfieFile? = null
}

class SelfieFile(val data: String)

/** A picture as the recognition takes it: JPEG, Base64, no line breaks. */
object Base64Encoder {
    val instance get() = this

    fun base64Encode(bitmap: Bitmap?): String? = bitmap?.let {
        val out = ByteArrayOutputStream()
        it.compress(Bitmap.CompressFormat.JPEG, 90, out)
        Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}

/** A request that the app couldn't go on with goes to the app's log under its kind. */
object FrictionLogger {
    val instance get() = this
    val gson = Gson()

    enum class FrictionType { UNABLE_TO_READ_RESPONSE }
}

fun FrictionLogger.FrictionType.theErrorHeader() = "$name: "

fun JsonObject.sendLog(gsonFromJson: Gson, errorHeader: String) = Logger.error(errorHeader + gsonFromJson.toJson(this))

/** The spinner over the selfie's upload: [onResult] learns whether the screen was closed meanwhile (cancelled). */
fun FragmentActivity.showSpinnerDialog(onResult: (Boolean) -> Unit) {
    LoaderController.showLoader()
    onResult(isFinishing)
}

fun FragmentActivity.showError(message: Int) =
    DialogHelper.current(this, ErrorDialogConfig(getString(R.string.generic_error_title), getString(message), IconType.NONE))

fun FragmentActivity.showDialog(dialogConfig: ErrorDialogConfig) = DialogHelper.current(this, dialogConfig)

typealias Icons = IconType

/** A request run from a tap, once. */
typealias RequestRunner = OperationGuard

fun OperationGuard.execute(activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit) =
    OperationGuard.execute(OperationGuard.DEFAULT, activity, showLoader, checkSession, silent, operation, 0)

typealias RestClient = WrapperApiClient

fun <T> WrapperApiClient.request(tokenType: TokenType, path: String, handler: ResponseParser<T>) = get(tokenType.scheme, path, handler)

typealias RecognitionStatusResponse = RecognitionResponse
typealias UploadResponse = RecognitionResponse
typealias UploadFailure = ApiError
typealias SessionStatus = RecognitionStatus
typealias JsonRequest<T> = ResponseParser<T>

/** The onboarding's steps sent by the selfie step: the recognition's end (NOTIFY_REMOTE_RECOGNITION_COMPLETED). */
typealias FeaConfig = OnboardingStepRequest
typealias FeaRequestType = OnboardingOperation
typealias RecognitionTDC = RemoteRecognitionStatus

val LivenessViewModel.service get() = OnboardingRequests

fun OnboardingRequests.initializeFea(request: JsonObject, onSuccess: (OsSession) -> Unit, onFailure: (OsFailure) -> Unit) =
    sendRequest(request, onSuccess, onFailure)

fun OnboardingFlowHelper.handleSession(session: OsSession) = handleResponse(session)

/** A recognition failed at the back office: the onboarding's final feedback tells so. */
typealias FailureScreen = NavigationListener

/** The onboarding's final feedback, telling of a back-office failure or not. */
fun Navigator.navigateTo(listener: NavigationListener, fromFailedBackOffice: Boolean) =
    navigateToOnboardingFinalFeedback(listener, fromFailedBackOffice)

/** A recognition complete (after the selfie's upload, or by its status): the onboarding learns it. */
internal fun LivenessStepController.proceed() = notifyLivenessCompleted()

internal fun LivenessStepController.onStatusResponse(response: RecognitionStatusResponse) = StatusHandler(this)(response)

internal fun LivenessStepController.onStatusFailure(error: ApiError) = LivenessErrorHandler(this)(error)

internal fun LivenessStepController.showError() {
    LoaderController.hideLoader()
    showGenericError()
}

/** The upload's answers reach the step through the onboarding's service. */
internal val LivenessStepController.callbacks: OnboardingService get() = repository
val OnboardingService.callHandle: OnboardingService get() = this

/** The selfie's upload (SelfieUploadAction's ApiClient): the recognition's call, with the parser's two callbacks. */
typealias RecognitionUploadClient = app.RecognitionCall

/** The selfie's status and its failure (o/StatusHandler.kt, o/LivenessErrorHandler.kt): its error screens are [Screen]s. */
internal val LivenessStepController.lifecycle: LifecycleOwner get() = activity

/** Opens an error screen of the selfie through the app's router, with the step's listener. */
class QuirkFactory private constructor(private val activity: Activity) {
    private var listener: NavigationListener? = null

    fun setListener(listener: NavigationListener) {
        this.listener = listener
    }

    fun show(screen: Screen) = Navigator.getInstance(activity).navigateTo(screen, listener)

    companion object {
        fun create(owner: LifecycleOwner) = QuirkFactory(owner as Activity)
    }
}
