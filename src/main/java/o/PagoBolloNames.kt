package o

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/** The vehicle tax screen's other names for its parts. */
typealias VehicleType = vehicle.VehicleType
typealias BolloType = vehicle.VehicleType
typealias OnBolloTypeSelectedListener = OnMergeConfigListener
typealias VehicleTypeAdapter = BolloTypeAdapter
typealias FieldTextWatcher = PagoBolloTextWatcher
internal typealias FiscalCodeClickListener = PagoBolloClickListener
typealias InfoDialogType = IconType
typealias ErrorMessage = ErrorInfo
typealias DataObserver<T> = ErrorObserver<T>

/** A view of the screen by its id (the screen's cached view lookup). */
fun PagoBolloFragment.findCachedViewById(id: Int): View? = view?.findViewById(id)

/** The analytics of the payment screens: the app's [AnalyticsManager] and its Firebase tracker. */
object AnalyticsHolder {
    fun provider(): Lazy<AnalyticsHolder> = lazyOf(this)
    val format: AnalyticsHolder get() = this
    val firebase: FirebaseTracker? get() = AnalyticsManager.instance.firebase
}

/** The payment screens' name for the app's analytics screen names. */
typealias ScreenNames = ScreenName

/** Empties a field when the clear icon at its end (shown once it holds text) is touched. */
class ClearOnTouchListener(private val editText: EditText) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val clear = editText.compoundDrawables[2]
        if (event.action == MotionEvent.ACTION_UP && clear != null && event.x >= editText.width - editText.paddingRight - clear.bounds.width()) {
            editText.setText("")
            return true
        }
        return false
    }
}
