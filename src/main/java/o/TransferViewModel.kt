package o

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TransferViewModel : ViewModel() {
    /**
     * The live data is created on first access and then reused.
     */
    val transferLazy =
        lazy { MutableLiveData<Bundle?>() }

    /** The bank transfer's forbidden execution dates (dd-MM-yyyy), downloaded once. */
    val forbiddenDates = lazy { MutableLiveData<ArrayList<String>?>() }
}
