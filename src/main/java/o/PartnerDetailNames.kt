package o

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** The result of the activity's search; the partner detail's close clears it. */
class SearchViewModel : ViewModel() {
    val resultLiveData: MutableLiveData<Any?> = MutableLiveData()
}

object SearchViewModelProvider {
    @JvmStatic
    fun getSearchViewModel(activity: FragmentActivity): SearchViewModel = ViewModelProvider(activity)[SearchViewModel::class.java]
}

/** The toolbar of a partner's screen: the partner's name is its title. */
class ToolbarInfo(val name: String?)

/** The app's navigation in an activity, as the partner detail reaches it. */
class MainViewModel(activity: Activity) {
    private val navigator = Navigator.getInstance(activity)
    val navController get() = navigator.navController

    /** Opens [screen] with [parameters] in its route (the partner's name, the title of its detail). */
    fun setTitle(screen: Screen, listener: NavigationListener?, parameters: Array<out String?>?) =
        navigator.action(screen, listener, parameters)

    /** Ends the flow in progress: back to home. */
    fun reset() = navigator.navigateHome()

    companion object {
        @JvmStatic
        fun getViewModel(activity: Activity) = MainViewModel(activity)
    }
}
