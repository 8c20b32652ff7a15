package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The onboarding's state shared by its steps: the places of the geography that the address steps look up. */
class OnboardingViewModel : ViewModel() {
    val provinces = MutableLiveData<List<Province>?>()
    val countries = MutableLiveData<Array<Country>?>()

    /** The same state, as the steps' flow reads it. */
    val current: OnboardingViewModel get() = this

    val locationData = LocationData()

    /** The onboarding service. */
    val repository = OnboardingService

    /** The address form's values (step 1: the residence, step 2: another address), kept while its screen is rebuilt. */
    val formState = FormState()

    class FormState {
        var step = 1
        var province: Province? = null
        var city: City? = null
        var address: String? = null
        var civic: String? = null
        var cap: String? = null
    }

    /** The tax code check's last answer. */
    val taxCodeAnswer = MutableLiveData<o.TaxCodeDetails?>()

    /** The personal data typed in by hand (the user's tax code wasn't found), kept while its screen is rebuilt. */
    val userData = PersonalData()
    val personalData get() = userData
    val person get() = userData

    class PersonalData {
        var name: String? = null
        var surname: String? = null
        var fiscalCode: String? = null
        var birthDate: String? = null
        val firstName get() = name
        val lastName get() = surname
    }

    /** The service that checks a tax code typed in by hand. */
    val token get() = core.GeoService()

    /** The residence typed in by hand (the user's own wasn't found), kept while its screen is rebuilt. */
    val residenceForm = FormState()

    /** The income step's answers, kept while its screen is rebuilt. */
    val incomeForm = IncomeForm()

    class IncomeForm {
        var professionSelection: o.OptionsBottomSheet.OptionItem? = null
        var incomeSelection: o.OptionsBottomSheet.OptionItem? = null
        var politicallyExposed: Boolean? = null
        var taxResidenceUsa: Boolean? = null
        var taxResidenceUsaCode: String? = null
        var taxResidenceOutsideItaly: Boolean? = null
    }

    /** The tax codes of a foreign tax residence, by country. */
    val taxCodes = MutableLiveData<ArrayList<o.OcseData>>()

    /** The identity document that the capture steps work on, none before the choice. */
    val documentHolder = DocumentHolder()

    class DocumentHolder {
        var document: o.DocumentType? = null
    }

    /** The provinces of the backend's geography (/wrapper/ncp/provinces), for the address forms. */
    val locations = o.ProvinceViewModel()

    /** The municipalities of a province (/wrapper/ncp/cities/{province}). */
    val cityLocations = CityLocations()

    inner class CityLocations {
        val cities = MutableLiveData<Array<City>>()
        var selectedCityName: String? = null

        fun fetchCities(provinceCode: String, onError: () -> Unit) {
            core.GeoService().getCities(provinceCode, { cities.postValue(it) }, { onError() })
        }
    }

    /** The countries of the backend's geography (/wrapper/ncp/countries), loaded once. */
    inner class LocationData {
        fun load(): LiveData<Array<Country>?> {
            if (countries.value == null) {
                core.GeoService().getCountries({ countries.postValue(it) }, { countries.postValue(null) })
            }
            return countries
        }
    }

    /** The first top-up's amount: the option chosen (none yet: -1) and the amount typed, kept while its screen is rebuilt. */
    val amountState = AmountState()

    class AmountState {
        var selectedIndex = -1
        var lastValidInput: String? = null
    }

    /** The card typed in to pre-authorise the first top-up, kept while its screen is rebuilt. */
    val cardForm = CardForm()

    class CardForm {
        var owner: String? = null
        var number: String? = null
        var code: String? = null
        var expiry: String? = null
        var monthPosition = 0
        var yearPosition = 0
        var cardNumberCursor: Int? = null
        var cvvCursor: Int? = null
    }
}

/** The province picked in the address form (app/DomicileAddressStep.kt), by its name, as the form records it. */
var o.ProvinceViewModel.selectedProvinceName: String?
    get() = selectedProvince
    set(value) { selectedProvince = value }
