package o

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.google.gson.JsonObject
import app.OnboardingFlowHelper
import app.getInstance
import app.session

// The onboarding's identity, terms and signature steps (VerifyIdentityTermsHandler,
// TermsConditionsController) under the names they use: their base is the onboarding's flow.
typealias OsViewModel = app.OnboardingViewModel
typealias BaseOsController = OnboardingFlowHelper
typealias OnboardingStepController = OnboardingFlowHelper
typealias SessionData = app.OnboardingSession
typealias OsSession = app.OnboardingSession
typealias OsFailure = ErrorResponse
typealias NextAction = OnboardingOperation
typealias ProcedureType = OnboardingOperation
typealias TermsLabel = LegalDocument
typealias Router = Navigator
typealias ClickableTextPart = ClickableTextSpan
typealias InitializeFeaRequest = OnboardingStepRequest
typealias CreateProcedureRequest = OnboardingStepRequest

/** One step of the purchase in progress: the action, the customer, the purchase's session. */
class OnboardingStepRequest(val action: String, val crsmId: String?, val sessionId: String?)

/** The onboarding service as the steps call it: each answer is the purchase's session. */
object OnboardingRequests {
    val service get() = this
    val repository get() = this

    fun sendRequest(request: JsonObject, responseHandler: (OsSession) -> Unit, errorHandler: (OsFailure) -> Unit) =
        app.OnboardingService.send(request, responseHandler, errorHandler)

    fun createProcedure(request: JsonObject, onSuccess: (SessionData) -> Unit, onFailure: (ServiceError) -> Unit) =
        app.OnboardingService.send(request, onSuccess) { onFailure(ServiceError(code = it.errorCode, description = it.errorDescription)) }
}

val OnboardingFlowHelper.osRepository get() = OnboardingRequests
val OnboardingFlowHelper.procedureViewModel get() = OnboardingRequests
val OnboardingFlowHelper.context: Context get() = activity

/** The purchase's session kept since its start or its resume. */
val UserSession.sessionData: SessionData? get() = app.CardSession.getInstance().value.session
fun UserSession.Companion.lazyValue() = app.CardSession.getInstance()

fun Navigator.Companion.anotherActivity(activity: Activity?): Navigator = Navigator.getInstance(activity)

/** Opens a legal document in the web view, titled [title]. */
class DocumentOpener private constructor(private val navigator: Navigator) {
    fun open(type: String, title: String) = navigator.openDocument(type, title)

    companion object {
        fun with(context: Context) = DocumentOpener(Navigator.getInstance(context as? Activity))
    }
}

/** Shows [text] with each of [parts] clickable where its text stands. */
fun TextView.setClickableSpans(text: String, vararg parts: ClickableTextSpan) {
    val spannable = SpannableString(text)
    for (part in parts) {
        val start = text.indexOf(part.text)
        if (start >= 0) spannable.setSpan(part, start, start + part.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(spannable)
    movementMethod = LinkMovementMethod.getInstance()
}
