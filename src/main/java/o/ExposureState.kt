/*
 * Keeps a LiveData array of Country values loaded on demand: each read of exposureStateValues
 * while the value is null or empty starts a new load, which posts its result or null.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ExposureState : ViewModel() {

    private val _exposureStateValues = MutableLiveData<Array<Country>?>()
    val exposureStateValues: MutableLiveData<Array<Country>?>
        get() {
            if (_exposureStateValues.value.isNullOrEmpty()) {
                ExperimentalExposureCompensation().observe(
                    success = { languages ->
                        _exposureStateValues.postValue(languages)
                    },
                    error = {
                        _exposureStateValues.postValue(null)
                    }
                )
            }
            return _exposureStateValues
        }

    fun getExposureStateByIso(value: String): Country? {
        // Returns null until a result has been posted; the first Country whose name matches wins.
        return exposureStateValues.value?.find { it.name == value }
    }

}
