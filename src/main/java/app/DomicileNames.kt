package app

import android.app.Activity
import android.view.View
import com.google.gson.JsonObject
import o.BSDFragment
import o.Navigator
import o.OperationGuard

// The delivery address step's collaborators (app/DomicileAddressStep.kt) under the names that it gives them.

typealias SectionLayout = o.SectionLayout

/** The address steps run the onboarding's flow. */
typealias BaseAddressStep = OnboardingFlowHelper

val OnboardingFlowHelper.viewModel: OnboardingViewModel get() = osViewModel

/** Checks the address typed in; a found address goes to [onSuccess]. */
fun OnboardingFlowHelper.submitAddress(municipality: String, zipCode: String, address: String, civic: String, onSuccess: (AddressResponse) -> Unit) =
    checkAddress(municipality, zipCode, address, civic, onSuccess)

/** The onboarding service's answer goes on through the flow: its next step, or its error. */
fun OnboardingFlowHelper.onSuccessResponse(data: OnboardingSession) = handleResponse(data)

fun OnboardingFlowHelper.onErrorResponse(error: ApiError) = handleError(error)

/** The session of the onboarding in progress. */
typealias SessionHolder = CardSession

val CardSession.sessionInfo: OnboardingSession? get() = session

/** A request started from a tap runs once. */
typealias OnboardingLoader = OperationGuard

fun OperationGuard.start(activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit) =
    OperationGuard.execute(OperationGuard.DEFAULT, activity, showLoader, checkSession, silent, operation, 0)

/** The onboarding service, as the address step sends to it. */
class RequestManager {
    val api = OnboardingService
}

fun OnboardingService.post(body: JsonObject, onSuccess: (OnboardingSession) -> Unit, onFailure: (ApiError) -> Unit) = send(body, onSuccess, onFailure)

/** The documents (terms ...) that the settings' web view opens by type. */
typealias LinkKey = o.WebViewType
typealias WebViewOsBuilder = Navigator

fun Navigator.Companion.open(activity: Activity): Navigator = Navigator.getInstance(activity)

fun Navigator.show(webViewType: String, title: String) = openDocument(webViewType, title)

/** A tap on [view] runs [action]. */
object ClickBinder {
    fun attach(view: View, action: () -> Unit) = view.setOnClickListener { action() }
}

/** The address step's sheet of places to pick from (provinces, municipalities). */
class OptionSheet(
    options: List<BSDFragment.Option> = emptyList(),
    val kind: Kind? = null,
    isUpperCase: Boolean = false,
    onSelect: (BSDFragment.Option) -> Unit = {},
) : BSDFragment(options, isUpperCase, onSelect) {

    enum class Kind { PROVINCE, MUNICIPALITY }

    companion object {
        fun toOptions(places: List<o.CameraSettings>) = places.map { BSDFragment.Option(it.code, it.name) }
    }
}

/** Where the card is delivered: a place of the geography and the street. */
data class DomicileRecord(
    @JvmField var prov: Province? = null,
    @JvmField var city: City? = null,
    @JvmField var country: Country? = null,
    @JvmField var toponym: Toponym? = null,
    @JvmField var street: String? = null,
    @JvmField var number: String? = null,
    @JvmField var zipCode: String? = null,
)

/** The delivery address, and whether it is the residence. */
data class Domicile(@JvmField var domicileMatchesResidence: Boolean? = null, @JvmField var domicileAddress: DomicileRecord? = null)

/** INSERT_DOMICILE_DATA: the delivery address of the onboarding in progress. */
class DomicileRequest(val action: String, val sessionId: String, val userId: String, val domicileData: Domicile)

/** The address typed in is checked by the address lookup: its candidates' sheet, its errors. */
internal typealias AddressCheckCallback = o.AddressRequestAction

/** A found delivery address becomes the onboarding's domicile. */
internal typealias SubmitCallback = o.DomicileAddressCallback
