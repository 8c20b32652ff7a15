/*
 * Gson-mapped result of a preauthorization check, where every field except amount is nullable and
 * the JSON key 3ds fills threeDs.
 */
package payment

import com.google.gson.annotations.SerializedName
import o.ErrorInfo

data class VerifyPreauthResponse(
    var userId: String?,
    var preauthId: String?,
    var lastOperation: String?,
    var authorizationDate: String?,
    var authorized: Boolean?,
    @SerializedName("3ds")
    var threeDs: String?,
    var amount: Float,
    var paymentId: String?,
    var transactionId: String?,
    var ipAddress: String?,
    var cardHolder: String?,
    var error: ErrorInfo?
)
