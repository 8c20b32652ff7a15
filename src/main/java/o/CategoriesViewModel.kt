package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The payment categories, or the error of their request. */
class CategoriesViewModel : ViewModel() {
    val categories = MutableLiveData<ArrayList<Category>?>()
    val error = MutableLiveData<RequestError?>()
}
