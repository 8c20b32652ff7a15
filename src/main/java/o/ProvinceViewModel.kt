package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale

/**
 * ViewModel for province management.
 */
class ProvinceViewModel : ViewModel() {

    private val provinceData = MutableLiveData<Array<CameraSettings>>()

    @JvmField
    var selectedProvince: String? = null

    /**
     * Returns the provinces LiveData. Starts loading the provinces if none are loaded yet.
     */
    fun provinces(): MutableLiveData<Array<CameraSettings>> {
        // A null or empty array both trigger a load, so each call before the first result arrives
        // starts another load.
        if (provinceData.value.isNullOrEmpty()) {
            ProvinceLoader().load(
                onResult = { provinceList -> provinceData.postValue(provinceList) },
                onError = {}
            )
        }
        // Returns at once; loaded provinces arrive later through postValue, so the current value
        // may still be empty.
        return provinceData
    }

    /**
     * Returns the code of the province whose name equals the trimmed, upper-cased province name.
     * Returns an empty string if no provinces are loaded and throws [NoSuchElementException]
     * if none matches.
     */
    fun provinceCode(provinceName: String): String? {
        if (provinces().value.isNullOrEmpty()) return ""
        val currentProvinces = provinces().value
        // first throws when nothing matches; the safe call only covers a null array.
        return currentProvinces?.first {
            // Names are compared with an exact case match against the input upper-cased with
            // Italian locale rules.
            it.name.equals(provinceName.trim().uppercase(Locale.ITALIAN), ignoreCase = false)
        }?.code
    }
}
