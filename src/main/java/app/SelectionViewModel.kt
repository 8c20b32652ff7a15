/*
 * Holds lazily created LiveData for a selection screen, two of which carry lists of
 * SelectableOption. hasSelected reports whether the chosen list contains any selected option.
 */
package app

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelectionViewModel : ViewModel() {
    /**
     * Each lazy builds its MutableLiveData on the first read of .value, so an unused one is never
     * created.
     */
    val liveData1 = lazy { MutableLiveData<ArrayList<SelectableOption>>() }
    val liveData2 = lazy { MutableLiveData<ArrayList<SelectableOption>>() }
    val liveData3 = lazy { MutableLiveData<Any>() }
    val liveData4 = lazy { MutableLiveData<Any>() }
    val liveData5 = lazy { MutableLiveData<Any>() }
    val liveData6 = lazy { MutableLiveData<Any>() }
    val liveData7 = lazy { MutableLiveData<Any>() }
    val liveData8 = lazy { MutableLiveData<Any>() }
    val liveData9 = lazy { MutableLiveData<Any>() }
    val liveData10 = lazy { MutableLiveData<Any>() }
    val liveData11 = lazy { MutableLiveData<Any>() }
    val liveData12 = lazy { MutableLiveData<Any>() }
    val liveData13 = lazy { MutableLiveData<Any>() }

    /**
     * The flag picks the list to check: true checks liveData2 and false checks liveData1.
     */
    fun hasSelected(amount: Boolean): Boolean {
        return if (amount) {
            // A null list, an empty list or a list with no selected item gives false, while a list
            // of [unselected, selected] gives true.
            liveData2.value.value?.firstOrNull { it.isSelected } != null
        } else {
            liveData1.value.value?.firstOrNull { it.isSelected } != null
        }
    }
}
