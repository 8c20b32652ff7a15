/*
 * Gives the card page's view model scoped to the activity, so callers with the same activity share
 * one instance.
 */
package app

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

object CardManagementViewModelProvider {
    @JvmStatic
    fun get(activity: FragmentActivity): CardManagementViewModel =
        ViewModelProvider(activity).get(CardManagementViewModel::class.java)
}
