/*
 * Gives fragments ViewModels scoped to their activity, so all fragments of one activity share the
 * same RequestViewModel and CardDataViewModel instance.
 */
package ui

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

object SharedViewModels {

    fun getRequestViewModel(activity: FragmentActivity): RequestViewModel
    {
        return ViewModelProvider(activity).get(RequestViewModel::class.java)
    }

    fun getCardDataViewModel(activity: FragmentActivity): CardDataViewModel
    {
        return ViewModelProvider(activity).get(CardDataViewModel::class.java)
    }

}
