/*
 * Keeps a place search's result in an activity-scoped view model, so every screen of the same
 * activity reads one shared LiveData.
 */
package app

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.api.model.Place

/** The place that the activity's place search found last. */
class PlaceSearchViewModel : ViewModel() {
    /**
     * Holds no value until one is set, so observers get nothing before the first search.
     */
    val placeLiveData: LiveData<Place?> = MutableLiveData()

    companion object {
        // Keyed on the activity, so repeated calls return the same instance until the activity
        // finishes.
        fun viewModelFor(activity: FragmentActivity) = ViewModelProvider(activity).get(PlaceSearchViewModel::class.java)
    }
}
