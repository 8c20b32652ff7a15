/*
 * Holds fixed receipt field keys and display labels as private constants and exposes each through
 * a Java-static getter. It also offers a shared FieldFinder whose static helpers match detail
 * items by label and find map entries by normalized key. The shared field map is reached through
 * fieldMap.
 */
package o

object ReceiptFields
{
    @JvmStatic
    val fiscalCode
        get() = FISCAL_CODE
    @JvmStatic
    val billNumber
        get() = BILL_NUMBER_PA
    @JvmStatic
    val beneficiaryName
        get() = BENEFICIARY_NAME
    @JvmStatic
    val ratingCode
        get() = RATING_CODE
    @JvmStatic
    val iuv
        get() = IUV
    @JvmStatic
    val paypalLabel
        get() = PAYPAL_LABEL
    @JvmStatic
    val psp
        get() = PSP
    @JvmStatic
    val plateType
        get() = PLATE_TYPE
    @JvmStatic
    val paypalKey
        get() = PAYPAL
    @JvmStatic
    val aciCode
        get() = ACI
    // Each call returns the same mutable HashMap instance, so a change made through one caller is
    // seen by all others.
    @JvmStatic
    val fieldMap
        get() = FIELD_MAP
    @JvmField
    val finder = FieldFinder()

    class FieldFinder {
        companion object {
            /**
             * Whether [list] holds an item with the same label as [item].
             */
            @JvmStatic
            fun containsLabel(list: ArrayList<DetailList.Section.Item>, item: DetailList.Section.Item): Boolean {

                // Returns true at the first item with an equal label; an empty list gives false.
                return list.firstOrNull { it.label == item.label } != null
            }

            /**
             * Returns the first entry whose normalized key equals [s], or null.
             */
            @JvmStatic
            fun findEntry(s: String, map: HashMap<String, String>?): Map.Entry<String, String>? {

                // Only the map keys are normalized, not s, so s must already be in normalized form
                // to match. A null map gives null. If several keys normalize to s, the returned
                // entry depends on HashMap iteration order.
                return map?.entries?.firstOrNull { s == CharSequenceUtils.normalized(it.key).toString() }
            }
        }

    }

    private const val FISCAL_CODE = "fiscalCode"
    private const val IUV = "iuv"
    private const val BILL_NUMBER_PA = "billNumberPA"
    private const val PLATE_TYPE = "plateType"
    private const val BENEFICIARY_NAME = "beneficiaryName"

    private const val ACI = "ACI"
    private const val PSP = "psp"
    private const val RATING_CODE = "RM9989"
    private const val PAYPAL = "paypal"
    private const val PAYPAL_LABEL = "PayPal"

    private const val RECEIPT_TYPE = "receiptType"
    private const val SETTLEMENT_DATE = "settlementDate"


    // Starts empty, so findEntry on it returns null until entries are added.
    private val FIELD_MAP: HashMap<String, String> = hashMapOf()
}
