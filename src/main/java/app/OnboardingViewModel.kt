package app

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import o.ApiConstants
import o.ResponseParser
import o.WrapperApiClient

/** The onboarding's state shared by its steps: the places of the geography that the address steps look up. */
class OnboardingViewModel : ViewModel() {
    val provinces = MutableLiveData<List<Province>?>()
    val countries = MutableLiveData<Array<Country>?>()

    /** The same state, as the steps' flow reads it. */
    val current: OnboardingViewModel get() = this

    val locationData = LocationData()

    /** The onboarding service. */
    val repository = OnboardingService

    /** The countries of the backend's geography (/wrapper/ncp/countries), loaded once. */
    inner class LocationData {
        fun load(): LiveData<Array<Country>?> {
            if (countries.value == null) {
                WrapperApiClient().get(
                    ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/ncp/countries/1.0.0",
                    ResponseParser(Array<Country>::class.java, { countries.postValue(it) }, { countries.postValue(null) })
                )
            }
            return countries
        }
    }
}
