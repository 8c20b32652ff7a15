package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The activity's categories view model, shared by the movements' screens. */
object TransactionCategoryProvider {
    @JvmStatic
    fun provideViewModel(activity: FragmentActivity) = ViewModelProvider(activity).get(TransactionCategoriesViewModel::class.java)
}
