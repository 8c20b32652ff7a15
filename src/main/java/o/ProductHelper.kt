package o

import core.Partner

/** Finds the partner product being paid: by the partner's id, else by the product id. */
object ProductHelper {
    @JvmStatic
    fun create(id: String?, productId: String?, serviceId: String?): Partner? =
        PartnerRegistry.findById(id) ?: PartnerRegistry.Instance.findByProductId(productId) ?: PartnerRegistry.find(serviceId)
}
