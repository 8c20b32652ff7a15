package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The phone operators offered and the one the user picked. */
class OperatorViewModel : ViewModel() {
    val operators: MutableLiveData<List<ChargeOption>?> = MutableLiveData()
    val selectedOperator: MutableLiveData<ChargeOption?> = MutableLiveData()
}
