/*
 * Data holder for a revenue list and product identifiers; every field is optional and defaults to
 * null.
 */
package o

data class RevenueProduct(
    val revenueList: ArrayList<Revenue>? = null,
    private val amount: String? = null,
    private val productId: String? = null,
    private val oldIxmetorProductId: String? = null,
    private val serviceId: String? = null,
    private val productDescription: String? = null,
)
