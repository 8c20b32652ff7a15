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
}
