/*
 * Navigates to the complete registration route when clicked, and does nothing if the fragment has
 * no activity.
 */
package o

import android.view.View

/** Listener for registration button click. */
class RegistrationClickListener(
    private val fragment: HomeFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.activity?.also { activity ->
            Navigator.getInstance(activity).navigateTo(Routes.COMPLETE_REGISTRATION, null, null, null)
        }
    }
}
