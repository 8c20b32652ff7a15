package o

import androidx.fragment.app.FragmentActivity

/** Opens the host activity through the navigator. */
class ActivityNavigationAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        // Passes true as the second flag together with the host activity target.
        Navigator.getInstance(activity).open(ActivityTarget(activity), true)
    }
}
