package o

import androidx.fragment.app.FragmentActivity

/** The contest screen's view of an activity's contest data. */
object ContestViewModelProvider {
    @JvmStatic
    fun get(activity: FragmentActivity): ContestViewModel = ContestViewModel.of(activity)
}
