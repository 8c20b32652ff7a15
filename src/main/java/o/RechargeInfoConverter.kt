/*
 * Turns a transaction into a RechargeInfo, taking the first extra-data entry keyed "phoneNumber";
 * without that entry it gives null, and createDefault gives an empty one.
 */
package o

/** Reads a receipt's top-up (product, number, operator) from its transaction. */
object RechargeInfoConverter {
    @JvmStatic
    fun fromTransaction(transaction: app.TransactionDetail): RechargeInfo? {
        val phone = transaction.transactionDetails?.transactionCategoryAndExtraData?.extraData
            ?.firstOrNull { it.key == "phoneNumber" }?.value?.asString ?: return null
        // A missing productCode becomes an empty string, so only a missing phone number can make
        // the result null.
        return RechargeInfo(transaction.transactionPayment.productId.toString(), phone, transaction.transactionPaymentDetails.productCode ?: "")
    }

    @JvmStatic
    fun createDefault() = RechargeInfo(null, "", "")
}
