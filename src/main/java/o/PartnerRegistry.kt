/*
 * Holds, in a single enum instance, the partner list and a map of template layouts, and answers
 * look-ups of partners and sub-products over them. Template rows come from a bundled
 * comma-separated resource: loadTemplates reads them into a map of raw columns, and
 * buildTemplateMap turns each row into a TemplateInfo, but only while the info map is null or
 * empty. Both reset and clear run that step, and clear also drops the partners. Each find method
 * scans partnersList in order and returns the first match, or null when the list or the key is
 * null.
 */
package o

import app.PartnerDeserializer
import core.Partner
import com.google.gson.JsonElement
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.util.Arrays

enum class PartnerRegistry : Serializable {
    Instance;

    /**
     * Template infos keyed by column 2 of each row; null or empty means buildTemplateMap still has
     * to build them.
     */
    @JvmField
    var templateGSOneHashMap: HashMap<String, TemplateInfo>? = null
    @JvmField
    var paymentpartnersJsonElement: JsonElement? = null
    /**
     * Read by every look-up; while it is null, each look-up returns null.
     */
    @JvmField
    var partnersList: List<Partner>? = null
    @JvmField
    var isEmpty = false

    // Reads the bundled template definitions; lines starting with ';' are skipped.
    private fun loadTemplates() {
        // Keyed by column 2, so a later row with the same key replaces an earlier one.
        val hashMap = HashMap<String, ArrayList<String>>()
        try {
            val streamReader = InputStreamReader(javaClass.classLoader.getResourceAsStream("BCGS1128.INI"))
            BufferedReader(streamReader).use { bufferedReader ->
                var line: String? = bufferedReader.readLine()
                while (line != null) {
                    if (!line.substring(0, 1).contains(";", ignoreCase = true)) {
                        val split = line.split(",").toTypedArray()
                        // Only rows whose column 0 is not "0" and whose column 3 is not "34" are
                        // kept, each stored whole as strings for buildTemplateMap to index.
                        if (split[0] != "0" && split[3] != "34") {
                            hashMap[split[2]] = ArrayList(Arrays.asList(*split))
                        }
                    }
                    line = bufferedReader.readLine()
                }
                // Assigned only after the whole resource has been read, so buildTemplateMap never
                // sees a half-filled map.
                this.templates = hashMap
            }
        } catch (e: IOException) {
            e.localizedMessage
        }
    }

    /**
     * Returns the first partner, in list order, that has a sub-product with this product id;
     * partners without a sub-product list are skipped.
     */
    fun findByProductId(productId: String?): Partner? {
        if (productId == null) {
            return null
        }
        if (this.partnersList == null) {
            return null
        }
        for (next in this.partnersList!!) {
            val subProductList = next.subProductList
            if (subProductList != null) {
                for (subProduct in subProductList) {
                    if (productId == subProduct.productId) {
                        return next
                    }
                }
            }
        }
        return null
    }

    /**
     * Same scan as findByProductId, but it matches on the sub-product's service id.
     */
    fun findByServiceId(serviceId: String?): Partner? {
        if (serviceId == null) {
            return null
        }
        if (this.partnersList == null) {
            return null
        }
        for (next in this.partnersList!!) {
            val subProductList = next.subProductList
            if (subProductList != null) {
                for (subProduct in subProductList) {
                    if (serviceId == subProduct.serviceId) {
                        return next
                    }
                }
            }
        }
        return null
    }

    /**
     * Raw template rows from loadTemplates, keyed by column 2; only buildTemplateMap reads them.
     */
    private var templates: HashMap<String, ArrayList<String>>? = null

    /**
     * Readies the registry for a new partner list: the templates are loaded (once). The partners
     * already known stay, so that the parse can keep those the new list leaves out.
     */
    fun reset() {
        buildTemplateMap()
    }

    // The look-ups under the names that the receipt screens call them.
    fun getByProduct(productId: String?): Partner? = findByProductId(productId)

    fun getByService(serviceId: String?): Partner? = findByServiceId(serviceId)

    fun getById(id: String?): Partner? = findById(id)

    /** The partner whose page (action) is [key]: "pagopa", "pagobollo" ... */
    fun getService(key: String?): Partner? = partnersList?.firstOrNull { it.action?.value == key }

    /** Forgets the partners known, then readies the registry as [reset] does. */
    fun clear() {
        partnersList = null
        reset()
    }

    /**
     * The info map is replaced by an empty one before loading, so if no row qualifies it stays
     * empty and the next call loads the resource again.
     */
    fun buildTemplateMap() {
        val hashMap = templateGSOneHashMap
        if (hashMap == null || hashMap.size == 0) {
            templateGSOneHashMap = HashMap()
            loadTemplates()
            val templateMap = templates!!
            for (next in templateMap.keys) {
                val template = templateMap[next]
                // Rows need at least ten columns because indexes up to 9 are read; shorter rows
                // are skipped. Each toInt throws NumberFormatException on a non-numeric column,
                // and nothing here catches it.
                if (template != null && template.size > 9) {
                    // Columns are read in pairs (8,9), (0,1) and (6,7), and the first of each pair
                    // is lowered by one: a column 8 of "5" with a column 9 of "3" gives 4 and 3.
                    val info = TemplateInfo(
                        template[2],
                        template[8].toInt() - 1,
                        template[9].toInt(),
                        template[0].toInt() - 1,
                        template[1].toInt(),
                        template[6].toInt() - 1,
                        template[7].toInt()
                    )
                    templateGSOneHashMap!![template[2]] = info
                }
            }
        }
    }

    /**
     * Collects every partner whose businessArea equals the network type's type, in list order;
     * when none match, null is returned instead of an empty list.
     */
    fun findByNetworkType(networkType: NetworkType?): List<Partner>? {
        if (networkType == null) {
            return null
        }
        if (this.partnersList == null) {
            return null
        }
        val arrayList = ArrayList<Partner>()
        for (next in this.partnersList!!) {
            if (networkType.type == next.businessArea) {
                arrayList.add(next)
            }
        }
        if (arrayList.size != 0) {
            return arrayList
        }
        return null
    }

    /**
     * The primary code takes precedence: when it is non-empty, only it is compared, and the
     * secondary code is tried only when the primary is null or empty. So primary "A" with
     * secondary "B" never matches a sub-product coded "B". Sub-products with a null or empty
     * gsOneCode are skipped, and when both codes are empty the result is null.
     */
    fun findByGsOneCode(primaryCode: String?, secondaryCode: String?): Partner? {
        if (this.partnersList == null) {
            return null
        }
        for (next in this.partnersList!!) {
            val subProductList = next.subProductList
            if (subProductList != null) {
                for (subProduct in subProductList) {
                    val gsOneCode = subProduct.gsOneCode
                    if (gsOneCode != null && !gsOneCode.isEmpty()) {
                        if (!primaryCode.isNullOrEmpty()) {
                            if (primaryCode == gsOneCode) {
                                return next
                            }
                        } else if (!secondaryCode.isNullOrEmpty() && secondaryCode == gsOneCode) {
                            return next
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Matches on the partner's own id, not on its sub-products.
     */
    fun findById(id: String?): Partner? {
        if (id == null) {
            return null
        }
        if (this.partnersList == null) {
            return null
        }
        for (next in this.partnersList!!) {
            if (id == next.id) {
                return next
            }
        }
        return null
    }

    companion object {
        private const val serialVersionUID = -4418541827505547057L
        @JvmStatic
        fun importPartners(element: JsonElement) {
            PartnerDeserializer(null, null).parsePartners(element)
        }

        /** The partner that offers the service with this id (a deep link's "service"). */
        @JvmStatic
        fun find(serviceId: String?): Partner? = Instance.findByServiceId(serviceId)

        fun findById(id: String?): Partner? = Instance.findById(id)

        @JvmStatic
        fun findSubProduct(partner: Partner, productCode: String?): SubProduct? =
            findSubProductByProductCode(partner, productCode)

        @JvmStatic
        fun importPartnerData(element: JsonElement?) {
            // A null element throws NullPointerException at the !! before any parsing.
            PartnerDataReader(null, null).parse(element!!)
        }

        @JvmStatic
        fun findSubProductByProductCode(partner: Partner, productCode: String?): SubProduct? {
            // The check runs on every call with the product code's length, or 0 for null; it only
            // decides whether a report is sent and never changes the returned sub-product.
            val check = RuntimeChecks.checkStack(
                productCode?.length ?: 0,
                0
            )
            val expected = check.expected()
            val actual = check.actual()
            // A mismatch is handed to the reporter before the lookup goes on.
            if (actual != expected) {
                val list: MutableList<String> = ArrayList()
                list.add(check.source())
                list.add(check.caller())
                list.add(check.callee())
                list.add(check.signature())
                list.add(check.location())
                list.add(check.trace())
                val report = CheckReport(actual, expected, 1, list)
                // Moves the upper 32 bits of the report code into the lower half and sets bit 32;
                // for example, a non-negative code of 0x500000000 gives 0x100000005.
                val code = (report.code shr 32) or 0x100000000L
                ThreatReporter.getInstance().report(1977514644, code, report.payload, null)
            }
            // A partner with no sub-product list has no match, so null is returned.
            val subProductList = partner.subProductList ?: return null
            for (next in subProductList) {
                // With Kotlin ==, a null productCode matches a sub-product whose code is also
                // null; the first match in list order wins.
                if (productCode == next.productCode) {
                    return next
                }
            }
            return null
        }
    }
}
