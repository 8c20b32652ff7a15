/*
 * On each new array, the adapter redraws if present, and then the controller updates the
 * placeholder views.
 */
package o

import androidx.lifecycle.Observer

class LocationObserver<T>(private val repository: LocationStateController, private val adapter: LocationListAdapter?, private val fragment: LocationListFragment) :
    Observer<Array<LocationItem>?> {
    override fun onChanged(it: Array<LocationItem>?) {
        adapter?.notifyDataSetChanged()
        repository.updateViews(fragment)
    }
}
