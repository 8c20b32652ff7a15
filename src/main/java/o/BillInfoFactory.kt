package o

/** Finds the partner of a bill from its first transaction's service id, else its product id. */
object BillInfoFactory {
    fun create(serviceId: String, productId: String): BillInfo? =
        PartnerRegistry.find(serviceId) ?: PartnerRegistry.Instance.findByProductId(productId)
}
