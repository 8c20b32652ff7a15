package app

import o.VendorRegistry

/** The payment configuration read with the partner catalogue: the receipts' version and the vendors. */
object VendorConfigStore {
    @JvmStatic
    var receiptVersion: String? = null
        private set

    @JvmStatic
    var vendors: VendorRegistry? = null
        private set

    @JvmStatic
    fun store(receiptVersion: String?, vendors: VendorRegistry) {
        this.receiptVersion = receiptVersion
        this.vendors = vendors
    }
}
