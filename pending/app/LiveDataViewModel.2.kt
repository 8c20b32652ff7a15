package app

import androidx.lifecycle.ViewModel

class LiveDataViewModel : ViewModel() {
    /**
     * Each LiveData is created only on first access, through the factory object.
     */
    val firstLiveData = lazy(FirstLiveDataFactory)
    val secondLiveData = lazy(SecondLiveDataFactory)
}
