/*
 * Serializable list of vendors with lookups by type and by id. getVendor and findVendor both
 * delegate to findById.
 */
package o

import java.io.Serializable

class VendorRegistry : Serializable {
    @JvmField
    var entries = ArrayList<Vendor>()

    /**
     * Returns null rather than an empty list when nothing matches.
     */
    fun filterByVendor(vendorType: VendorType): List<Vendor>? {
        val list: MutableList<Vendor> = ArrayList()
        for (vendor in entries) {
            // Compares string forms, so a vendor matches CREDITCARD when its vendorType prints as
            // "creditcard".
            if ("${vendor.vendorType}" == vendorType.toString()) {
                list.add(vendor)
            }
        }
        return if (list.isEmpty()) null else list
    }

    fun getVendor(id: String?): Vendor? = findById(id)

    fun findVendor(id: String?): Vendor? = findById(id)

    /**
     * The match is case-insensitive and the first match wins, so duplicates later in entries are
     * never returned.
     */
    fun findById(id: String?): Vendor? {
        var entry: Vendor? = null
        for (vendor in entries) {
            if (vendor.id.equals(id, ignoreCase = true)) {
                entry = vendor
                break
            }
        }
        return entry
    }
}
