package o

/**
 * The rows of a transaction's extra data (the bill's own fields: payer, reason, ...), labelled by
 * the labels that the backend serves for its service ([ReceiptLabels]); the values' translations (e.g. "paypal").
 */
object ExtraDataItems {
    @JvmStatic
    fun getLabel(key: String): ParsedLabel? = ReceiptLabels.findLabel(key)

    @JvmStatic
    fun valueTranslations(): Map<String, String> = mapOf("paypal" to "PayPal")

    /** One row per extra field that its service's labels name; none when cancelled. */
    @JvmStatic
    fun build(serviceId: Int, extraData: HashMap<String, String>, canceled: Boolean): List<SummaryItem> =
        if (canceled) emptyList()
        else ReceiptLabels.labelsFor(serviceId, extraData, false).map { SummaryItem(it.label, it.value) }
}
