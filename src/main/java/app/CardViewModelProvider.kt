/*
 * Gives the activity-scoped CardViewModel, so every screen of one activity shares one instance.
 */
package app

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

/** The activity's card view model. */
object CardViewModelProvider {
    /**
     * ViewModelProvider returns the model already kept for this activity, creating it only once.
     */
    @JvmStatic
    fun get(activity: FragmentActivity): CardViewModel = ViewModelProvider(activity).get(CardViewModel::class.java)
}
