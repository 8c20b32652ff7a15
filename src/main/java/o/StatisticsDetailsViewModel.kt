package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The statistics details of one category: its spending month by month, oldest first, or the error. */
class StatisticsDetailsViewModel : ViewModel() {
    val detailsLiveData = MutableLiveData<Any>()
    val errorLiveData = MutableLiveData<Any?>()
}
