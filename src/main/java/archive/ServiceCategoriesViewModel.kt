package archive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The payment categories, loaded once for the archive. */
class ServiceCategoriesViewModel : ViewModel() {
    val categories = MutableLiveData<ArrayList<ServiceCategory>>()
}
