package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The spending per category of the chosen period, or the error of its request. */
class StatisticsViewModel : ViewModel() {
    val statistics = MutableLiveData<ArrayList<CategoryStatistics>?>()
    val error = MutableLiveData<RequestError?>()
}
