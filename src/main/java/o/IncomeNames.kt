package o

import app.session
import android.app.Activity
import app.CardSession
import app.OnboardingFlowHelper
import app.OnboardingService
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.getInstance

// The income and profession step's collaborators (o/IncomeInformationController.kt ...) under the names that it
// gives them.

/** The steps' controllers run the onboarding's flow. */
typealias BaseController = OnboardingFlowHelper

val OnboardingFlowHelper.viewModel: app.OnboardingViewModel get() = osViewModel
val OnboardingFlowHelper.repository: OnboardingService get() = osViewModel.repository

fun OnboardingFlowHelper.navigateBack() = Navigator.getInstance(activity).navigateBack()

/** The service's answer goes on through the flow: the step that it asks for next. */
fun OnboardingFlowHelper.onEnrollmentResponse(response: app.OnboardingSession) = handleResponse(response)

/** The onboarding service and its answer (the purchase's session). */
typealias OnboardingRepository = OnboardingService
typealias EnrollmentResponse = app.OnboardingSession
typealias OnboardingError = ErrorResponse

/** INSERT_SURVEY_DATA: the answers about profession, income and tax residence. */
fun OnboardingService.insertSurveyData(crsmId: String, sessionId: String, surveyData: SurveyData, onSuccess: (EnrollmentResponse) -> Unit, onFailure: (OnboardingError) -> Unit) =
    send(Gson().toJsonTree(OsSurveyDataRequest(OnboardingOperation.INSERT_SURVEY_DATA.name, crsmId, sessionId, surveyData)) as JsonObject, onSuccess, onFailure)

/** The session, with the onboarding in progress (its last answer). */
typealias OnboardingSession = CardSession

val CardSession.enrollmentResponse: EnrollmentResponse? get() = session

/** The screens that the step opens over itself, through the app's router. */
typealias CurtainType = Screen
typealias LazyValueHolder = Navigator
typealias OnboardingNavigator = NavigationListener
typealias TermsUrls = WebViewType

fun Navigator.Companion.instance(activity: Activity?): Navigator = getInstance(activity)

fun Navigator.showCurtain(screen: Screen, listener: NavigationListener?) = navigateTo(screen, listener)

fun Navigator.openWebPage(webViewType: String, title: String) = openDocument(webViewType, title)

/** The step's request starts once per tap. */
typealias ErrorDialog = OperationGuard

fun OperationGuard.show(activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit) =
    execute(OperationGuard.DEFAULT, activity, showLoader, checkSession, silent, operation, 0)

/** The step's pickers. */
typealias SelectBox = SelectBoxView

fun SelectBoxView.hideError() = clearError()

/** A foreign tax residence: the country and the tax code there. */
typealias OcseData = CountryAndNif

/** A sheet of options to pick one from (a profession, an income bracket ...). */
class OptionsBottomSheet(
    private val items: List<OptionItem> = emptyList(),
    val title: String? = null,
    private val onItemSelected: (OptionItem) -> Unit = {},
) : BSDFragment(items.map { BSDFragment.Option(it.value, it.label) }, false, { option -> items.firstOrNull { it.value == option.code }?.let(onItemSelected) }) {

    /** An option: its place in the list, the code that is sent, the text shown. */
    data class OptionItem(val index: Int, val value: String?, val label: String?)
}
