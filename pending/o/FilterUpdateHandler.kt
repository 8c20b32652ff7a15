/*
 * Turns favourite recharges into list items, each joined with its catalog constraints and matching
 * sub product. It then replaces the fragment's filter list and refreshes the adapter. Sorted
 * favourites come first, followed by whatever filtersOf returns.
 */
package o

/** Rebuilds the favourite recharges list of the home fragment. */
class FilterUpdateHandler(private val fragment: HomeFragment) : (Array<FavouriteRecharge>) -> Unit {
    override fun invoke(result: Array<FavouriteRecharge>) {
        val filters = result
        // An empty result leaves the current list and adapter unchanged.
        if (filters.isNotEmpty()) {
            val items = filters.map {
                val indexedConstraints = ProductCatalog.Instance.findConstraints("${it.serviceId}")
                // the last sub product with a matching product code wins
                val product = indexedConstraints?.let { constraints ->
                    constraints.subProductList?.lastOrNull { subProduct ->
                        subProduct.productCode == it.productCode
                    }
                }
                // The amount falls back to 0.0 when no constraints are found or no sub product
                // matches.
                FavouriteRechargeItem(
                    it.favouriteRechargeId, indexedConstraints,
                    product, it.serviceId, product?.amount ?: 0.0f,
                    it.productCode, it.name, it.phoneNumber,
                    it.offline, it.productId
                )
            }
            fragment.filters.clear()
            fragment.filters.addAll(items.toSortedList())
            fragment.filters.addAll(fragment.filtersOf())
            fragment.adapter?.notifyDataSetChanged()
        }
    }

}
