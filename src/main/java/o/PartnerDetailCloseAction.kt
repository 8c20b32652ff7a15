package o

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

// Clears the shared search result and resets the activity's view model.
class PartnerDetailCloseAction(
    private val activity: FragmentActivity,
    private val fragment: Fragment
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        // The search view model is looked up through the fragment's host activity, not the stored
        // activity, so both must be attached.
        val searchViewModel = SearchViewModelProvider.getSearchViewModel(fragment.requireActivity())
        searchViewModel.resultLiveData.setValue(null)
        MainViewModel.Companion.getViewModel(activity).reset()
    }
}
