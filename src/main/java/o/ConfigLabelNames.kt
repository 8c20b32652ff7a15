package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

// The translations' holder and its labels under the names that o/ImageAnalysisNonBlockingAnalyzer.kt
// and the bill receipt's o/ReceiptLabels.kt use: a label's field key, its text, the pop-up's title
// and message, and whether its value is fixed.
typealias ParsedLabel = Label

val Label.label: String? get() = value
val Label.isFixed: Boolean get() = constant

internal fun ConfigHolder.Companion.getInstance() = instance
internal val ConfigHolder.delimiter get() = separator
internal val ConfigHolder.secondDelimiter get() = constant
internal val ConfigHolder.commonLabels get() = labels
internal val ConfigHolder.labelsById get() = labelsByGroup

/** A label's value part that marks it constant. */
var Label.flag: Boolean
    get() = constant
    set(value) { constant = value }
var Label.thirdPart: String?
    get() = title
    set(value) { title = value }
var Label.fourthPart: String?
    get() = message
    set(value) { message = value }

/** The view model that gets the parsed translations' holder. */
class ImageAnalysisDefaults : ViewModel() {
    val liveData = MutableLiveData<Any>()
}

/** The vendors' registry that a cached proxy keeps. */
class QualityRegistry

/** The cities of a cached proxy; [getCityInfo] finds one by its cadastral code (o/CardInfoFormatter.java). */
class CityList(private val cities: Collection<CitiesByProvince.City> = emptyList()) {
    /** The city's and its province's names, or none when no city has [cadastralCode]. */
    fun getCityInfo(cadastralCode: String): List<String?> =
        cities.firstOrNull { it.cadastralCode == cadastralCode }?.let { listOf(it.cityName, it.provinceName) } ?: emptyList()
}

/** The points services of a cached proxy. */
class CaptureBundle

/** A city, by its id. */
class JpegConstraints(val id: String)

/** The cities met so far, by id. */
class CityCache {
    object Instance {
        private val cities = HashMap<String, JpegConstraints>()

        fun find(id: String): JpegConstraints = cities.getOrPut(id) { JpegConstraints(id) }
    }
}
