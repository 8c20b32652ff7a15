package o

import core.Partner

/** The partner catalogue, read by product id. */
class CachedImage private constructor() {
    /** The partner that sells the product [productId], if the catalogue has it. */
    fun get(productId: Int): Partner? = PartnerRegistry.Instance.findByProductId(productId.toString())

    companion object {
        private val cache = CachedImage()

        @JvmStatic
        fun get(): CachedImage = cache
    }
}
