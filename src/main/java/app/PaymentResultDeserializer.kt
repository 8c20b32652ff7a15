/*
 * Turns one JSON payment result into a TransactionDetail for Gson. It reads each field through the
 * companion's null-tolerant helpers and groups the values into nested data holders. Besides the
 * payload, it draws on three other sources: the category list passed to the constructor, the
 * current session from SessionHolder, and IpAddressHolder for the device id. Fields that are
 * absent or JSON null fall back to null, zero or a per-field default. A field holding a value of
 * the wrong shape still throws from Gson's accessors, except amounts, which readFloat turns into
 * zero.
 */
package app

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.Locale
import app.CategoryMapping as ServiceCategory
import app.UserData as Session
import o.IpAddressHolder
import o.SessionHolder
import o.currentSession
import o.session
import o.TransactionStatus

/**
 * The deserializer only searches mapping, to attach the category entry whose id matches the
 * payload's categoryId.
 */
class PaymentResultDeserializer(private val mapping: List<ServiceCategory>) : JsonDeserializer<TransactionDetail> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): TransactionDetail {

        if (json == null) {
            // A null element yields a fully built placeholder with null texts, zero numbers, KO
            // status and zero amounts, so callers get a non-null result.
            return TransactionDetail(
                TransactionDetail.GenericData(
                    null, null, null,
                    null, 0, null
                ),

                TransactionDetail.PaymentData(
                    null, 0, 0, null,
                    null, false, null
                ),

                TransactionDetail.PaymentDetails(null, 0, null,
                    0, TransactionStatus.KO, 0, false),

                TransactionDetail.AmountDetails(0f, 0f, 0f, 0f), TransactionDetail.TransactionDetails(
                    TransactionDetail.BankingData(null, null, null, null, null, null),


                    TransactionDetail.CategoryInfo(0, null, 0, null, null)))
        }

        val jsonObj = json.asJsonObject

        val partnerId = readString("partnerId", jsonObj)
        val productCode = readString("productCode", jsonObj)
        val paymentId = readString("paymentId", jsonObj)
        val categoryName = readString("categoryName", jsonObj)
        val tid = readString("tidIxmetor", jsonObj)
        val annullable: Boolean = readBoolean("annullable", jsonObj, false)
        // The device id is not read from the JSON. It is obtained from IpAddressHolder each time a
        // non-null element is deserialized.
        val deviceId = IpAddressHolder.instance.nextSessionId()
        val serviceId = readInt("serviceId", jsonObj)
        val amount = readFloat(jsonObj, "amount")
        val ixmetorAmount = readFloat(jsonObj, "ixmetorAmount")
        val officeAmount = readFloat(jsonObj, "officeAmount")
        val categoryId = readInt("categoryId", jsonObj)

        // This is the first entry with a matching id, or null. A missing categoryId reads as 0, so
        // such payloads match only an entry whose id is 0.
        val serviceInstance: ServiceCategory? = mapping.find { it.id == categoryId }


        val transactionDate = readLong("transactionDate", jsonObj)
        var userId = readInt("userId", jsonObj)
        val status = readString("status", jsonObj)
        val current: Session? = SessionHolder.session().value.currentSession

        // A logged-in session overrides the payload's userId; without a session the id is -1.
        userId = when (current) {
            null -> -1
            else -> if (current.id != 0L) {
                // A session with id 0, or one that is not logged in, keeps the payload value. For
                // example, a logged session with id 42 gives 42, while the same session logged out
                // keeps the JSON userId (0 if absent). The Long id is narrowed to Int through its
                // decimal string.
                if (current.isLogged) current.id.toString().toInt() else userId
            } else userId
        }




        val customerCode = readString("customerCode", jsonObj)
        val partnerTag = readString("partnerTag", jsonObj)

        var productId = readInt("productId", jsonObj)

        if (productId == 0) {
            productId = readInt("productId", jsonObj)
        }

        val creditCardType = readString("creditCardType", jsonObj)
        val creditCardNumber = readString("creditCardNumber", jsonObj)
        val paymentTime = readLong("paymentTime", jsonObj)
        val authCode = readString("authCode", jsonObj)
        val checkCode = readString("checkCode", jsonObj)

        val paymentInstanceId = readInt("paymentInstanceId", jsonObj)

        val spPaymTransId = readInt("spPaymTransId", jsonObj)


        // Unlike annullable, offline defaults to true when the field is missing or null.
        val offline = readBoolean("offline", jsonObj, true)


        val locale = Locale.getDefault()


        // Matching ignores case using the default locale, so "Canceled" becomes CANCELED. A null
        // status or any other text, such as "pending", falls back to KO. The raw status string is
        // still kept separately in PaymentData.
        val parsedStatus: TransactionStatus = when (status?.lowercase(locale)) {
            "ok" -> TransactionStatus.OK
            "ko" -> TransactionStatus.KO
            "canceled" -> TransactionStatus.CANCELED
            else -> TransactionStatus.KO
        }


        val commission = readFloat(jsonObj, "commission")
        val accountBill = readString("accountBill", jsonObj)


        val idBill = readString("idBill", jsonObj)

        val paymentInstrumentType = readString("paymentInstrumentType", jsonObj)

        val accountPaypal = readString("accountPaypal", jsonObj)


        var extraDataJson: JsonObject? = null

        // extraData is optional, but when present it must be an object, otherwise asJsonObject
        // throws. Its entries are passed on as a set, and entrySet stays null when the field is
        // absent.
        if (jsonObj.get("extraData") != null && jsonObj.get("extraData") !is JsonNull) {
            extraDataJson = jsonObj.get("extraData").asJsonObject
        }

        var entrySet: Set<Map.Entry<String, JsonElement>>? = null

        if (extraDataJson != null) {
            entrySet = extraDataJson.entrySet()
        }


        var mErrorInfo: ErrorInfo? = null
        // An error object becomes an ErrorInfo with its three text fields. With no error key, or
        // an error set to JSON null, mErrorInfo stays null.
        val errorJson: JsonObject? = json.asJsonObject.get("error")?.takeIf { it !is JsonNull }?.asJsonObject

        if (errorJson != null) {
            val code = readString("code", errorJson)
            val description = readString("description", errorJson)
            val message = readString("message", errorJson)

            mErrorInfo = ErrorInfo(code, description, message)
        }


        // userId is widened to Long here, so the -1 for a missing session is stored as -1L.
        return TransactionDetail(
            TransactionDetail.GenericData(
                tid, deviceId, authCode,
                checkCode, userId.toLong(), mErrorInfo
            ),

            TransactionDetail.PaymentData(
                partnerId,
                productId,
                spPaymTransId,
                status,
                partnerTag,
                offline,
                customerCode
            ),
            TransactionDetail.PaymentDetails(
                productCode,
                serviceId,
                paymentId,
                paymentTime,
                parsedStatus,
                transactionDate,
                annullable
            ),
            TransactionDetail.AmountDetails(
                amount,
                ixmetorAmount, officeAmount, commission
            ),
            TransactionDetail.TransactionDetails(
                TransactionDetail.BankingData(
                    creditCardType, creditCardNumber, accountBill,
                    idBill, paymentInstrumentType, accountPaypal
                ),
                TransactionDetail.CategoryInfo(
                    paymentInstanceId, categoryName,
                    categoryId, entrySet, serviceInstance
                )
            )
        )
    }

    companion object {
        /**
         * The read helpers share one pattern: a key that is missing or holds JSON null returns the
         * default, here null. Any other value goes through Gson's accessor, which throws if it
         * cannot convert, for example an object under a string key.
         */
        private fun readString(string: String, jsonObject: JsonObject): String? {
            return if (jsonObject.get(string) !is JsonNull && jsonObject.get(string) != null) {
                jsonObject.get(string).asString
            } else null
        }

        private fun readInt(string: String, jsonObject: JsonObject): Int {
            return if (jsonObject.get(string) !is JsonNull && jsonObject.get(string) != null) {
                jsonObject.get(string).asInt
            } else 0
        }

        private fun readLong(string: String, jsonObject: JsonObject): Long {
            return if (jsonObject.get(string) !is JsonNull && jsonObject.get(string) != null) {
                jsonObject.get(string).asLong
            } else 0L
        }

        /**
         * The caller picks the default, so the same helper serves annullable (false) and offline
         * (true).
         */
        private fun readBoolean(string: String, jsonObject: JsonObject, aDefault: Boolean): Boolean {
            return if (jsonObject.get(string) !is JsonNull && jsonObject.get(string) != null) {
                jsonObject.get(string).asBoolean
            } else aDefault
        }

        /**
         * Unlike the other helpers, readFloat swallows any conversion failure. A JSON null, a text
         * like "abc" or a missing key all leave the result at 0.0f. Its parameter order also
         * differs from its siblings.
         */
        private fun readFloat(jsonObject: JsonObject, string: String): Float {
            var result = 0.0f

            try {
                if (jsonObject.get(string) != null) {
                    result = jsonObject.get(string).asFloat
                }
            } catch (_: Exception) {
            }

            return result
        }
    }
}
