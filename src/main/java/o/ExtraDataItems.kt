package o

/**
 * The rows of a transaction's extra data (the bill's own fields: payer, reason, ...), labelled by
 * the labels of its service; the values' translations (e.g. "paypal").
 */
object ExtraDataItems {
    class Label(val key: String, val label: String?)

    private val labels = mapOf(
        "accountBill" to "Conto", "idBill" to "Codice bolletta", "paymentInstrumentType" to "Metodo di pagamento",
        "accountPaypal" to "Account PayPal", "phoneNumber" to "Numero di telefono", "pin" to "PIN"
    )

    @JvmStatic
    fun getLabel(key: String): Label? = labels[key]?.let { Label(key, it) }

    @JvmStatic
    fun valueTranslations(): Map<String, String> = mapOf("paypal" to "PayPal")

    /** One row per extra field with a label (receiptType is the receipt's kind, not a row); none when cancelled. */
    @JvmStatic
    fun build(serviceId: Int, extraData: Map<String, String>, canceled: Boolean): List<SummaryItem> =
        if (canceled) emptyList()
        else extraData.filterKeys { it != "receiptType" }.map { (key, value) -> SummaryItem(getLabel(key)?.label ?: key, value) }
}
