package o

import app.VendorConfigStore

/** The reference data read with the partner catalogue: the payment vendors ([VendorConfigStore]). */
class ReferenceData private constructor() {
    @JvmField
    val vendors: VendorRegistry = VendorConfigStore.vendors ?: VendorRegistry()

    companion object {
        @JvmStatic
        fun getInstance(): ReferenceData = ReferenceData()
    }
}
