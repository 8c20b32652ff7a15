package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The [ContestCaptureControl] of an activity, shared by the contest screens it hosts. */
object ContestControlProvider {
    @JvmStatic
    fun getControl(activity: FragmentActivity): ContestCaptureControl =
        ViewModelProvider(activity).get(ContestCaptureControl::class.java)
}
