/*
 * Converts a JSON array of transaction objects into an Array of TransactionItem, one item per
 * element in order, reading fields through JsonFieldReader with explicit defaults.
 */
package app

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Locale
import o.TransactionItem as Transaction
import o.TransactionStatus

class TransactionArrayDeserializer : JsonDeserializer<Array<Transaction>> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Array<Transaction>
    {
        // A null element or anything other than an array leaves the list empty, so the result is
        // an empty array rather than null.
        val collection = ArrayList<Transaction>()

        if (json != null) {
            if (json.isJsonArray) {
                // Each element must be a JSON object; asJsonObject throws on any other element and
                // aborts the whole conversion.
                for (`object` in json.asJsonArray) {
                    // transactionDate is multiplied by 1000, turning seconds into milliseconds, so
                    // with the field missing the default 1 becomes 1000. The status string is
                    // lowercased with Locale.ROOT before fromString, so the result does not depend
                    // on the device locale.
                    collection.add(
                        Transaction(
                            JsonFieldReader.readLong(`object`.asJsonObject, "spPaymTransId", 0),
                            JsonFieldReader.readString(`object`.asJsonObject, "receiptData", ""),
                            JsonFieldReader.readString(`object`.asJsonObject, "partnerTag", ""),
                            JsonFieldReader.readInt(`object`.asJsonObject, "productId", 0),
                            JsonFieldReader.readInt(`object`.asJsonObject, "serviceId", 0),
                            JsonFieldReader.readInt(`object`.asJsonObject, "categoryId", 0),
                            null,
                            JsonFieldReader.readBoolean(`object`.asJsonObject, "offline", false),
                            JsonFieldReader.readLong(`object`.asJsonObject, "transactionDate", 1) * 1000,
                            JsonFieldReader.readFloat(`object`.asJsonObject, "amount", 0.0f),
                            TransactionStatus.Companion.fromString(JsonFieldReader.readString(`object`.asJsonObject, "status", "")?.lowercase(Locale.ROOT)),
                            JsonFieldReader.readString(`object`.asJsonObject, "paymentId", ""),
                            JsonFieldReader.readString(`object`.asJsonObject, "description", ""),
                            true,
                            null))

                }
            }
        }

        return collection.toTypedArray()
    }
}
