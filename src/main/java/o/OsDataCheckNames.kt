package o

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.CardSession
import app.OSAnagraphicDataRequest
import app.OnboardingFlowHelper
import app.OnboardingService
import app.getInstance
import app.session

// The onboarding data check's names (o/OsDataCheckHolder.kt).

/** The onboarding's state and the service's last answer, as the app's container (AppContainer) holds them. */
typealias OsDataState = CardSession
typealias OsEnrollmentResponse = app.OnboardingSession

fun AnalyticsManager.Companion.lazyInstance(): Lazy<AnalyticsManager> = lazyOf(instance)
val AnalyticsManager.stateHolder: OsDataState get() = CardSession.getInstance().value
val AnalyticsManager.osEnrollmentResponse: OsEnrollmentResponse? get() = stateHolder.session

/** The data check's base: the onboarding flow, which routes the service's answer to the next step. */
open class OsDataCheckBase(val activity: AppActivity, osVM: OsViewModel, owner: LifecycleOwner) {
    private val flow = OnboardingFlowHelper(activity, osVM, owner)

    fun onEnrollmentSuccess(response: OsEnrollmentResponse) = flow.handleResponse(response)

    fun onEnrollmentFailure() = flow.handleError(null)
}

/** Sends the checked personal data to the onboarding service (INSERT_ANAGRAPHIC_DATA). */
class EnrollmentService {
    fun enrollmentRequest(sessionId: String, crsmID: String, anagraphicData: AnagraphicData,
                          response: (OsEnrollmentResponse) -> Unit, failure: (EnrollmentError) -> Unit) =
        OnboardingService.send(OSAnagraphicDataRequest(OnboardingOperation.INSERT_ANAGRAPHIC_DATA.name, sessionId, crsmID, anagraphicData), response, failure)
}

/** A notice with one button, which closes it and runs [listener]. */
object OsDataPopups {
    fun showPopup(activity: Activity, title: String, message: String, buttonText: String,
                  imageViewClose: Boolean, imageViewBack: Boolean, listener: View.OnClickListener) =
        DialogHelper.showInfoDialog(activity, title, message, buttonText, true, true, listener)
}

/** The data check's routes (its contact popup's show() is the navigator's, ProfileNames.kt): the assistance menu, a document. */
typealias DialogRouter = Navigator
typealias DocumentKind = WebViewType

fun Navigator.Companion.dialogFor(activity: Activity): Navigator = getInstance(activity)
fun Navigator.setAllowDismiss(withClearBackStack: Boolean) = navigateToAssistanceMenu(withClearBackStack)
fun Navigator.showDocument(type: String, title: String) = openDocument(type, title)
