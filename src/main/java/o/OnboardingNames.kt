package o

import android.app.Activity
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import app.UserData
import it.albelor.base.controllers.LoaderController
import it.albelor.onboarding.R
import app.getInstance

// The onboarding's collaborators under the names that its screens (o/DiscoverCardController.kt ...)
// give them.

/** The screens of the onboarding are the app's [Screen]s, opened through the [Navigator]. */
typealias OnboardingStep = Screen

/** What a screen that needs a login or a full profile does: [NavigationListener]. */
typealias ChoiceListener = NavigationListener

/** The state of the user's card purchase, as the drawer keeps it ([ProfileViewModel.cardStateLiveData]). */
typealias ResumeStatus = OnboardingStatus

val ProfileViewModel.status get() = cardStateLiveData

/** The HTML texts of the portal contents. */
typealias HtmlParser = HtmlFormatter

fun HtmlFormatter.Companion.parse(html: String, tagHandler: Html.TagHandler?): Spanned = fromHtml(html, tagHandler)

/** The portal contents name their images by a path under the backend's address. */
val ApiConfig.UrlProvider.imageBaseUrl: String get() = baseUrl()

fun Navigator.Companion.forActivity(activity: Activity?): Navigator = Navigator.getInstance(activity)

/** The onboarding can't go on: the generic error over the current screen. */
fun Navigator.showDialog() {
    val activity = LoaderController.currentActivity() ?: return
    DialogHelper.showErrorDialog(
        activity,
        ErrorDialogConfig(activity.getString(R.string.generic_error_title), activity.getString(R.string.os_generic_error_description), IconType.NONE, 0, 5)
    )
}

fun UserData.isLoggedIn() = isLogged

/** The app's session (app.CardSession), as the onboarding reads it: the user and the onboarding in progress. */
fun UserSession.Companion.currentState(): Lazy<app.CardSession> = app.CardSession.getInstance()

/** The onboarding's flow: it takes the session's answer and opens the step that the answer asks for next. */
typealias SessionInitializer = app.OnboardingFlowHelper

fun app.OnboardingFlowHelper.run(session: app.OnboardingSession) = handleResponse(session)
typealias CameraPoint = app.OnboardingViewModel

/** The residence address of the onboarding's personal data. */
typealias AddressData = app.ResidenceAddress

/** The onboarding's steps share one state: [app.OnboardingViewModel]. */
typealias AddPointViewModel = app.OnboardingViewModel
typealias DocInfoViewModel = app.OnboardingViewModel

/** The steps' controllers run the onboarding's flow ([app.OnboardingFlowHelper]). */
typealias TermsBinderBase = app.OnboardingFlowHelper

/** The document-info screen's binder. */
typealias DocInfoViewBinder = DocInfoPrivacyBinder

/** The request that starts the onboarding: its action and the customer. */
typealias StartEnrollmentRequest = OSEnrollmentRequest
typealias EnrollmentType = OnboardingOperation

/** The web pages (terms, privacy ...) that the settings' web view opens by type. */
typealias WebLink = WebViewType
typealias UrlNavigator = Navigator

fun Navigator.Companion.of(activity: Activity?): Navigator = Navigator.getInstance(activity)

fun Navigator.goToUrlLink(webViewType: String, title: String) = openDocument(webViewType, title)

/** The flow's state, as its steps read it. */
val app.OnboardingFlowHelper.onboardingViewModel: app.OnboardingViewModel get() = osViewModel

/** Shows [text] in [view] with the link's phrase clickable. */
fun app.OnboardingFlowHelper.bind(view: TextView, text: String, link: InfoActionLink) {
    view.text = text
    TextFormatUtils.linkify(view, link.text, link.action)
}

/** The onboarding service's answer goes on through the flow: its next step, or its error. */
fun ResponseCallback(flow: app.OnboardingFlowHelper): (app.OnboardingSession) -> Unit = { flow.handleResponse(it) }

fun FailureCallback(flow: app.OnboardingFlowHelper): (ApiError) -> Unit = {
    LoaderController.hideLoader()
    flow.handleError(it)
}

