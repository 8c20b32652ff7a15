/*
 * Marks the tapped position as the adapter's selection and hides the loader on the UI thread. It
 * then redraws the list and posts true to the vendor-selection state.
 */
package o

import it.albelor.base.controllers.LoaderController

class VendorSelectionCallback(private val trackCompleted: VendorAdapter, private val position: Int) :
  (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    val adapter = trackCompleted
    adapter.selectedIndex = position
    LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
    adapter.notifyDataSetChanged()
    VendorSelectionState.of(adapter.owner.activity).liveData.value.postValue(true)
    return Unit
  }
}
