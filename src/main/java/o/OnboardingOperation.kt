/*
 * Lists the onboarding operations as an enum and nests several small holders inside it. These are
 * two ViewModels exposing lazily built MutableLiveData of Any, a store timetable value and a
 * serializable monthly value. The nested classes don't use the enum constants. They only share its
 * namespace, so callers reach them as OnboardingOperation.X.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each SerializedName repeats its constant's name, so the JSON text is fixed by the annotation.
 * Renaming a constant alone keeps its JSON form, while editing an annotation changes what Gson
 * writes and accepts.
 */
enum class OnboardingOperation {
    @SerializedName("CREATE_DIGITAL_ON_BOARDING")
    CREATE_DIGITAL_ON_BOARDING,
    @SerializedName("DELETE_DIGITAL_ON_BOARDING")
    DELETE_DIGITAL_ON_BOARDING,
    @SerializedName("INSERT_ANAGRAPHIC_DATA")
    INSERT_ANAGRAPHIC_DATA,
    @SerializedName("INSERT_DOMICILE_DATA")
    INSERT_DOMICILE_DATA,
    @SerializedName("INSERT_SURVEY_DATA")
    INSERT_SURVEY_DATA,
    @SerializedName("SYNCH_PAYMENT_PRE_AUTHORIZATION")
    SYNCH_PAYMENT_PRE_AUTHORIZATION,
    @SerializedName("NOTIFY_PRE_AUTHORIZATION_COMPLETED")
    NOTIFY_PRE_AUTHORIZATION_COMPLETED,
    @SerializedName("NOTIFY_REMOTE_RECOGNITION_COMPLETED")
    NOTIFY_REMOTE_RECOGNITION_COMPLETED,
    @SerializedName("CREATE_B5_PROCEDURE")
    CREATE_B5_PROCEDURE,
    @SerializedName("INITIALIZE_FEA")
    INITIALIZE_FEA,
    @SerializedName("START_FEA")
    START_FEA,
    @SerializedName("RESEND_FEA_OTP")
    RESEND_FEA_OTP,
    @SerializedName("COMPLETE_FEA")
    COMPLETE_FEA,
    @SerializedName("CHARGE_PRE_AUTHORIZATION")
    CHARGE_PRE_AUTHORIZATION,
    @SerializedName("RETRIEVE_DIGITAL_ON_BOARDING")
    RETRIEVE_DIGITAL_ON_BOARDING;

    /**
     * Empty; it exists only as OnboardingOperation.Companion.
     */
    companion object

    class LiveDataPairViewModel : ViewModel() {
        /**
         * Each LiveData is created on first access and then kept for the ViewModel's life.
         * Observers and writers share data only by going through the same property of the same
         * ViewModel instance.
         */
        val firstLiveData by lazy { MutableLiveData<Any>() }
        val secondLiveData by lazy { MutableLiveData<Any>() }
    }

    class SingleLiveDataViewModel : ViewModel() {
        val lazyLiveData by lazy { MutableLiveData<Any>() }
    }

    class StoreTimetable {
        var giorno: String? = null
        var mattinaOn: String? = null
        var mattinaOff: String? = null
        var pomeriggioOn: String? = null
        var pomeriggioOff: String? = null
        /**
         * Two timetables are equal only when all five fields match, with two nulls counting as a
         * match. hashCode combines the same fields in the same order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StoreTimetable) return false
            if (giorno != other.giorno) return false
            if (mattinaOn != other.mattinaOn) return false
            if (mattinaOff != other.mattinaOff) return false
            if (pomeriggioOn != other.pomeriggioOn) return false
            return pomeriggioOff == other.pomeriggioOff
        }

        override fun hashCode(): Int {
            var result = giorno?.hashCode() ?: 0
            result = 31 * result + (mattinaOn?.hashCode() ?: 0)
            result = 31 * result + (mattinaOff?.hashCode() ?: 0)
            result = 31 * result + (pomeriggioOn?.hashCode() ?: 0)
            result = 31 * result + (pomeriggioOff?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "IxmetorStoreTimetable(giorno=$giorno, mattinaOn=$mattinaOn, mattinaOff=$mattinaOff, pomeriggioOn=$pomeriggioOn, pomeriggioOff=$pomeriggioOff)"
    }

    // Only the value and the month name are stored; the other arguments are required but not kept.
    class MonthlyValue(val value: Float, categoryName: String, val monthName: String, month: String) : Serializable
}
