package o

import app.session
import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.CardSession
import app.OnboardingFlowHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.getInstance
import app.userInfo

// The address lookup's (o/AddressRequestAction.kt, o/PersonalDataRequestAction.kt ...) collaborators
// under the names that it gives them: its owner is the onboarding step's flow.

typealias AddressLoader = OnboardingFlowHelper
internal typealias CodeCheckDialog = AddressRequestAction
internal typealias AddressPickListener = AddressSelectionHandler
typealias AddressListAdapter = AddressAdapter
typealias AddressListItem = SelectableAddress
typealias AddressSelection = SelectableAddress
typealias CandidateAddress = Candidate
typealias Ranges = Screen
typealias ForYouViewStorage = NavigationListener
typealias AssembleBatchPurchase = ErrorCode
typealias UserDataStore = CardSession
typealias PersonalDataBundle = TaxCodeDetails

/** The flow's lookups (the addresses' check, the tax code check's answer). */
val OnboardingFlowHelper.state: AddressLoaderState get() = AddressLoaderState(this)

class AddressLoaderState(flow: OnboardingFlowHelper) {
    val client = AddressClient()
    /** The tax code check's last answer. */
    val codeHolder: MutableLiveData<PersonalDataBundle?> = flow.osViewModel.taxCodeAnswer
}

/** The addresses' check (/wrapper/ncp/addresses): the candidates, or the address found, of a query. */
class AddressClient {
    fun request(query: String, onResult: (AddressResponse) -> Unit, onError: (ProxyResponse) -> Unit) =
        core.GeoService().getAddresses(query, onResult, onError)

    fun fetch(query: String, onResult: (AddressResponse) -> Unit, onError: (ProxyResponse) -> Unit) = request(query, onResult, onError)

    /** Checks the residence of the user's profile. */
    fun fetchAddress(onResult: (AddressResponse) -> Unit, onError: (ProxyResponse) -> Unit) {
        val user = CardSession.getInstance().value.userInfo ?: return onError(ErrorResponse())
        request("?city=${Uri.encode(user.homeCity ?: "")}&zipCode=${Uri.encode(user.homeZipCode ?: "")}&street=${Uri.encode(user.homeAddress ?: "")}", onResult, onError)
    }
}

/** The address typed in the step: its municipality and civic number. */
val OnboardingFlowHelper.addressInfo get() = pendingAddress
val OnboardingFlowHelper.settings get() = pendingAddress
val OnboardingFlowHelper.PendingAddress.label get() = municipality
val OnboardingFlowHelper.PendingAddress.region get() = civic

fun OnboardingFlowHelper.Companion.buildKey(city: String?, zipCode: String?, street: String?, number: String?) = buildAddressQuery(city, zipCode, street, number)
fun OnboardingFlowHelper.Companion.isValid(response: AddressResponse) = isAddressValid(response)
fun OnboardingFlowHelper.showAddressError() = current()
fun OnboardingFlowHelper.handleFailure() = showGenericError()
fun OnboardingFlowHelper.onAddressFound(response: AddressResponse) = observeResidenceData(response)

internal val AddressRequestAction.owner get() = loader
internal val AddressRequestAction.onAddress get() = block
internal val AddressDialogHandler.parent get() = loader

/** The user's personal data (name, surname, tax code, gender, birth date) and the onboarding's anagraphic data. */
fun ZoomHolder.Companion.config() = getInstance()
val CardSession.personalData get() = session?.anagraphicDataObject?.birth
val CardSession.holder get() = session
val BirthData.birthDate get() = date

fun AnagraphicBirth(name: String?, surname: String?, gender: String?, fiscalCode: String?, city: app.GeoArea?, date: String?, prov: app.GeoArea?, country: app.GeoArea?) =
    BirthData(name, surname, fiscalCode, gender, date, city, prov, country)

fun AnagraphicDataObject(birth: BirthData) = AnagraphicData(birth = birth)

/** The tax code check (/wrapper/ncp/checkTaxCode) of [path]: the tax code with birth date and names as query. */
class PersonalDataService {
    fun fetch(path: String, onResult: (PersonalDataBundle) -> Unit, onError: (ProxyResponse) -> Unit) =
        core.GeoService().checkTaxCode(path, onResult, onError)
}

object PersonalDataSource {
    /** Keeps the answer in [holder], then hands it on. */
    class SuccessCallback(private val holder: MutableLiveData<PersonalDataBundle?>, private val onDone: (PersonalDataBundle) -> Unit) : (PersonalDataBundle) -> Unit {
        override fun invoke(answer: PersonalDataBundle) {
            holder.value = answer
            onDone(answer)
        }
    }

    fun FailureCallback(onFailure: (ProxyResponse) -> Unit) = o.FailureCallback(onFailure)
}

/** An onboarding error page (a KO screen): shown by opening it, dismissed by going back from it while it is on screen. */
class ErrorPopup private constructor(private val activity: Activity) {
    fun show(screen: Screen, listener: NavigationListener) {
        val navigator = Navigator.getInstance(activity)
        navigator.navigateTo(screen, listener)
        shown = navigator.navController.currentDestination?.id
    }

    fun dismiss() {
        val navigator = Navigator.getInstance(activity)
        if (shown != null && navigator.navController.currentDestination?.id == shown) navigator.goBack()
        shown = null
    }

    companion object {
        private var shown: Int? = null

        fun create(activity: Activity) = ErrorPopup(activity)
    }
}

/** The address candidates' sheet: its close button and its confirm, which hands on the address picked. */
object AddressBottomSheet {
    class DismissListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
        override fun onClick(v: View?) = dialog.dismiss()
    }

    class ConfirmListener(
        private val items: List<SelectableAddress>,
        private val dialog: BottomSheetDialog,
        private val onPicked: (SelectableAddress) -> Unit,
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val picked = items.firstOrNull { it.selected } ?: return
            dialog.dismiss()
            onPicked(picked)
        }
    }
}
