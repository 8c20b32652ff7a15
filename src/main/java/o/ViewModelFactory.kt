package o

import androidx.fragment.app.FragmentActivity

/** The view models that the screens of one activity share. */
object ViewModelFactory {
    @JvmStatic
    fun getFilterViewModel(activity: FragmentActivity): FilterViewModel = TransactionFiltersModel.from(activity)

    @JvmStatic
    fun get(activity: FragmentActivity): FilterViewModel = getFilterViewModel(activity)
}
