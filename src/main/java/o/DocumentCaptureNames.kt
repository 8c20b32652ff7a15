package o

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.CardSession
import app.OnboardingFlowHelper
import app.OnboardingViewModel
import com.google.gson.JsonObject
import it.ixritia.doccapturesdk.models.output.DocCaptureOutputObject
import app.getInstance
import app.session

// The document step's collaborators (o/DocumentSelectionStep.kt, o/DocumentDataBinder.kt ...) under the names that
// they give them.

/** The onboarding's screens open through the app's router; a screen of its steps is a [Screen]. */
typealias DialogManager = Navigator
typealias DialogMessage = Screen
typealias DialogListener = NavigationListener
typealias TermsKey = WebViewType
typealias AnalyticsKey = EventParameterName
typealias ServiceResponse = ErrorResponse

/** A document (the terms) in the settings' web view. */
fun Navigator.showText(webViewType: String, title: String) = openDocument(webViewType, title)

fun Navigator.showDialog(screen: Screen, listener: NavigationListener?) = navigateTo(screen, listener)

/** An OCR error screen, which shows the captured image at [imagePath] (one segment of the screen's route). */
fun Navigator.showError(screen: Screen, listener: NavigationListener?, imagePath: String) =
    navigateTo(screen, listener, arrayOf(android.net.Uri.encode(imagePath)))

/** The camera permission's notice: its button runs [listener]. */
typealias PermissionDialogHelper = DialogHelper

fun DialogHelper.showPermissionDialog(
    activity: Activity, title: String, message: String, buttonText: String,
    showLink: Boolean, closeOnLinkClick: Boolean, listener: View.OnClickListener?,
) = showInfoDialog(activity, title, message, buttonText, showLink, closeOnLinkClick, listener)

/** A request started from a tap runs once. */
typealias ProgressDialogs = OperationGuard

val OperationGuard.DOCUMENT_UPLOAD: Int get() = OperationGuard.DEFAULT

fun OperationGuard.show(type: Int, activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit, code: Int) =
    OperationGuard.execute(type, activity, showLoader, checkSession, silent, operation, code)

/** The same guard, as the review screen starts its confirmation. */
object OnboardingLauncher {
    val starter = OperationGuard.DEFAULT

    object Starter {
        fun start(type: Int, activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit, code: Int) =
            OperationGuard.execute(type, activity, showLoader, checkSession, silent, operation, code)
    }
}

/** The onboarding in progress, whose remote recognition the document step works on. */
typealias RecognitionSession = CardSession

val CardSession.state: app.OnboardingSession? get() = session

fun SessionStore.Companion.lazyStore(): Lazy<CardSession> = CardSession.getInstance()

fun DateConverter.reformat(date: String?, newFormat: String, oldFormat: String): String = DateFormatter.reformat(date, newFormat, oldFormat)

/** The document chosen last; a step created again starts its capture again. */
val OnboardingViewModel.documentSelection: OnboardingViewModel.DocumentHolder get() = documentHolder

var OnboardingViewModel.DocumentHolder.pendingDocumentType: DocumentType?
    get() = document
    set(value) {
        document = value
    }

val OnboardingViewModel.recognitionRepository: RecognitionApi get() = RecognitionApi()

/** The steps of the document capture run the onboarding's flow, with the step's own answer to a service's error. */
open class BaseStep(activity: FragmentActivity, osVM: DocumentViewModel, lifecycleViewOwner: LifecycleOwner) :
    OnboardingFlowHelper(activity, osVM, lifecycleViewOwner) {

    val hostActivity: FragmentActivity get() = activity

    /** What the onboarding keeps while its screens are rebuilt. */
    val savedState: OnboardingViewModel get() = osViewModel

    open fun onError(error: ServiceResponse?) = handleError(error)

    /** The remote recognition's request: the captured sides and the user's personal data. */
    fun buildPayload(result: DocCaptureOutputObject, type: DocumentType): JsonObject? = buildRecognitionRequest(
        result,
        when (type) {
            DocumentType.ELECTRONIC_IDENTITY_CARD -> app.DocumentType.FRONTE_RETRO
            DocumentType.IDENTITY_CARD -> app.DocumentType.CARTA_ID
            DocumentType.PASSPORT -> app.DocumentType.PASSAPORTO
            DocumentType.DRIVING_LICENSE, DocumentType.ELECTRONIC_DRIVING_LICENSE -> app.DocumentType.PATENTE_CRED
        }
    )
}

/** The review screen's binder runs the onboarding's flow. */
open class OnboardingScreenBinder(activity: FragmentActivity, osVM: OnboardingViewModel, viewLifecycleOwner: LifecycleOwner) :
    OnboardingFlowHelper(activity, osVM, viewLifecycleOwner) {

    val context: Activity get() = activity

    /** Without the recognition's session the onboarding is read again and goes on from its answer. */
    fun retryRequest() = app.OnboardingService.send(
        OSEnrollmentRequest(OnboardingOperation.RETRIEVE_DIGITAL_ON_BOARDING.name, CardSession.getInstance().value.session?.crsmId),
        { handleResponse(it) }, { handleError(it) })

    /** The recognition didn't accept the confirmed data. */
    fun onInvalidData() = showGenericError()

    fun onUpdateDataError(error: ErrorResponse) = handleError(error)
}

/** The review's confirmation: the recognition's update-data with its session. */
class RecognitionSessionRequest(val sessionId: String)

class DocumentConfirmAction(private val binder: DocumentDataBinder, private val payload: JsonObject) : () -> Unit {
    override fun invoke() = app.UpdateRecognitionDataTask(binder, payload).invoke()
}

/** The remote recognition's answer: its status and what it read on the document. */
class RecognitionResponse(val recognition: Recognition)

class Recognition(
    val status: RecognitionStatus?,
    val documentType: DocumentType,
    val documentNumber: String?,
    val documentExpireDate: String?,
    val documentIssueDate: String?,
)

enum class RecognitionStatus { CREATED, DOCUMENTS_OK, DATA_OK, SELFIE_OK, SELFIE_KO, HUMAN_CHECK, COMPLETED, KO }

class DeleteResponse(val result: Boolean? = null)

/** The remote recognition service: the captured document, and a fresh start of the recognition. */
class RecognitionApi {
    fun uploadDocuments(payload: JsonObject, onSuccess: (RecognitionResponse) -> Unit, onError: (ServiceResponse) -> Unit) =
        WrapperApiClient().post(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/rrs/recognition/upload-documents/1.0.0", payload,
            ResponseParser(RecognitionResponse::class.java, onSuccess, onError))

    fun deleteRecognition(sessionId: String, onSuccess: (DeleteResponse) -> Unit, onError: (ServiceResponse) -> Unit) =
        WrapperApiClient().post(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/rrs/recognition/delete/1.0.0/$sessionId", JsonObject(),
            ResponseParser(DeleteResponse::class.java, onSuccess, onError))
}

/** The review of the recognised document. */
typealias DocumentReviewView = DocumentDataBinder

/** The OCR error screens show the captured image with the choice to take it again or change the document. */
typealias OcrReadabilityErrorBinder = DocumentPreviewController
