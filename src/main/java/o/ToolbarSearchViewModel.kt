package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The query typed in the toolbar's search box, for the search screen to observe. */
class ToolbarSearchViewModel : ViewModel() {
    val query = MutableLiveData<String>()
}
