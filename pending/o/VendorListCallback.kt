/*
 * Handles a vendors response by filling the state's list with credit-card vendors. When enabled,
 * it reselects the vendor whose name matches. It then publishes the list and routes to vendor
 * selection.
 */
package o

class VendorListCallback(private val to: ConfigState) :
  (Any?) -> Any {
  override fun invoke(p1: Any?): Any {
    val holder = to
    val vendors = ((p1 as VendorApi.VendorsResponse).vendors.getVendors(VendorType.CREDITCARD))
    // A null vendor list keeps the previous entries.
    vendors?.let {
      holder.vendorList.clear()
      holder.vendorList.addAll(vendors)
    }
    if (holder.enabled) {
      // pick the first vendor whose name matches the current selection
      for (element in holder.vendorList) {
        // The trimmed comparison ignores surrounding whitespace, and when no name matches, nothing
        // is reselected.
        if (element.name.trim().equals(holder.selector.vendor.name.trim())) {
          holder.selectedVendor = element
          holder.label.text = element.name
          holder.onVendorSelected(element)
          break
        }
      }
    }
    holder.refresh()
    VendorListState.of(holder.activity).liveData.value.postValue(holder.vendorList)
    Router.configure(NavigationProvider.get(holder.activity), Destination.SELECT_VENDOR)
    return Unit
  }
}
