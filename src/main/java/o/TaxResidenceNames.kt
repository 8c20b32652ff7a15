package o

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.OnboardingService

// The income step's tax codes (o/TinFragment.kt: the US TIN; o/NifCodeController.kt: the codes of a foreign
// tax residence) under the names that they give their collaborators.

/** Both screens keep what they read in the onboarding's state, which the income step sends. */
typealias TinViewModel = app.OnboardingViewModel
typealias IncomeViewModel = app.OnboardingViewModel
typealias IncomeInformationNifCodeView = NifCodeController

val app.OnboardingViewModel.state: app.OnboardingViewModel.IncomeForm get() = incomeForm

/** The US tax code, sent as the survey's tin. */
var app.OnboardingViewModel.IncomeForm.tin: String?
    get() = taxResidenceUsaCode
    set(value) { taxResidenceUsaCode = value }

/** A foreign tax residence: its country and the tax code there. */
typealias NifEntry = CountryAndNif

/** The foreign tax residences, as the NIF step reads and replaces them. */
val app.OnboardingViewModel.pendingSelection: LiveData<MutableLiveData<ArrayList<CountryAndNif>>> get() = MutableLiveData(taxCodes)

/** The countries of the backend's geography, for the NIF step's pickers. */
private val nifCountries by lazy { ExposureState() }

@Suppress("UNCHECKED_CAST")
fun OnboardingService.countries(): LiveData<Array<Country>> = nifCountries.exposureStateValues as LiveData<Array<Country>>

fun OnboardingService.findCountry(name: String): Country? = nifCountries.getExposureStateByIso(name)

/** The geography's countries (/wrapper/ncp/countries). */
typealias ExperimentalExposureCompensation = core.GeoService

fun core.GeoService.observe(success: (Array<Country>) -> Unit, error: (ErrorResponse) -> Unit) = getCountries(success, error)

typealias SecureEditText = common.BaseEditText
typealias ScreenRouter = Navigator
typealias WebPage = WebViewType

/** The text that a picker shows: its prompt, or the option picked. */
val SelectBoxView.valueView get() = textView

/** The NIF step's sheet of countries. */
class OptionsSheet(options: List<BSDFragment.Option>, val kind: Kind? = null, onSelect: (BSDFragment.Option) -> Unit = {}) :
    BSDFragment(options, false, onSelect) {

    enum class Kind { OTHER }

    companion object {
        fun toOptions(places: List<Country>) = app.OptionSheet.toOptions(places)
    }
}

/** Back to the income step, which the code's screen was opened over. */
fun Navigator.navigateNext() = navigateBack()

fun Navigator.refresh() = navigateBack()

/** A sheet with one button, which closes it and runs [onClick]. */
fun DialogHelper.showDialogFlow(activity: Activity, title: String, message: String, buttonText: String, onClick: () -> Unit) =
    showRetryDialog(activity, title, message, buttonText, onClick)
