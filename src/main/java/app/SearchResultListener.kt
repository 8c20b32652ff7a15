/*
 * Handles a successful place fetch: it hides the toolbar search box, shows the formatted address
 * in the listener's search field, and posts the place to the activity's PlaceSearchViewModel.
 */
package app

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import it.albelor.base.R

class SearchResultListener(private val listener: PlacesSearchListener) :
    OnSuccessListener<Any> {

    override fun onSuccess(result: Any?) {
        // The cast throws if the task result is anything other than a FetchPlaceResponse.
        val response = result as FetchPlaceResponse

        listener.activity.findViewById<TextView>(R.id.home_toolbar_search_box).visibility = View.INVISIBLE

        listener.searchBox?.setText(response.place.formattedAddress)

        PlaceSearchViewModel.viewModelFor(
            listener.activity as FragmentActivity
        ).let {
            (it.placeLiveData.value as MutableLiveData<Place?>).postValue(
                response.place
            )
        }
    }
}
