package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The category screen's state in its activity: the categories to choose from and the payment's own. */
class CategoryViewModel : ViewModel() {
    @JvmField
    val categoryState: Lazy<MutableLiveData<CategoryState>> = lazyOf(MutableLiveData())

    companion object {
        @JvmStatic
        fun get(activity: Activity?): CategoryViewModel = ViewModelProvider(activity as FragmentActivity).get(CategoryViewModel::class.java)
    }
}
