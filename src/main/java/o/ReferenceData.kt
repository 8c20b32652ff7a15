package o

import app.VendorConfigStore

/** The reference data read with the partner catalogue: the payment vendors ([VendorConfigStore]). */
class ReferenceData private constructor() {
    @JvmField
    val vendors: VendorRegistry = VendorConfigStore.vendors ?: VendorRegistry()

    /** The cities by cadastral code: the start reads no list of them, so none is found. */
    @JvmField
    val cities = CityList()

    companion object {
        @JvmStatic
        fun getInstance(): ReferenceData = ReferenceData()
    }
}
