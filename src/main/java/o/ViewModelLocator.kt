package o

import androidx.fragment.app.FragmentActivity

/** The activity-scoped view models under the call form their callers use. */
object ViewModelLocator {
    @JvmStatic
    fun getContestViewModel(activity: FragmentActivity): ContestCaptureControl = ContestControlProvider.getControl(activity)
}
