/*
 * Checks a recharge entry's displayed phone number, displayed amount and request, and collects
 * error codes in one ValidationResult that the validator keeps and returns on every call. The
 * request's fields are copied into that result only when no error is found. The nested
 * serializable Response builds itself from a JSON string.
 */
package app

import app.FavouriteRecharge.RechargeItem as RechargeRequest
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

class RechargeValidator {

    /**
     * Every validate call reuses this same instance, so a result returned earlier changes when
     * validate runs again.
     */
    var result = ValidationResult()

    fun validate(
        displayPhoneNumber: String?,
        displayAmount: String?,
        request: RechargeRequest?,
    ): ValidationResult {
        // A fresh list on each call keeps errors from an earlier call from carrying over.
        result.errors = ArrayList()

        // Null and empty both add the error, because the safe call gives null and null is not
        // false.
        if (displayPhoneNumber?.isEmpty() != false) {
            result.errors?.add(ValidationError.PHONE_NUMBER_NOT_VALID)
        }
        if (displayAmount?.isEmpty() != false) {
            result.errors?.add(ValidationError.OPERATOR_EMPTY)
        }
        if (request?.amount ?: 0f <= 0) {
            result.errors?.add(ValidationError.AMOUNT_NOT_VALID)
        }
        // A single failed check, such as an empty phone number, skips this copy and leaves the
        // earlier field values as they were.
        if (result.errors?.isEmpty() == true) {
            result.serviceId = request?.serviceId
            result.phone = displayPhoneNumber
            result.productId = request?.productId
            result.amount = request?.amount?.toDouble()
            result.request = request
        }

        return result
    }

    class Response : Serializable {
        private constructor()

        /**
         * JSONObject throws JSONException when the input is not a JSON object, and the opt calls
         * return their default for missing keys.
         */
        @Throws(JSONException::class)
        constructor(input: String) {
            val jsonObject = JSONObject(input)

            // The parsed values are read but not kept.
            jsonObject.optString("Type", "")
            jsonObject.optString("ProcessorTransactionId", "")

            val extendedDataVal = jsonObject.optString("ExtendedData", "")
            if (extendedDataVal?.isEmpty() == false) {
                ResponseModels.ExtendedData(extendedDataVal)
            }
        }
    }
}
