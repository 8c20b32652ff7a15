package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A payment left to another app (the PayPal app switch) and resumed on return: its kind ("bill"),
 * the step it stopped at and the action to resume it with.
 */
class BpsViewModel : ViewModel() {
    val paymentType: MutableLiveData<String?> = MutableLiveData()
    val ordinalRef: MutableLiveData<Enum<*>?> = MutableLiveData()
    val mainAction: MutableLiveData<String?> = MutableLiveData()
    /** A PayPal payment is open: a repeated pending status starts no second one. */
    val isManagedPayPalPending: MutableLiveData<Boolean> = MutableLiveData()
}
