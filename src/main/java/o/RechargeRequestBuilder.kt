/*
 * A step in a JSON callback chain that, for the two recharge QR code types, builds a request from
 * the recharge details and sends it through a new RechargeSender. For any other type nothing is
 * sent. In every case the incoming element is then handed to next unchanged; it is never read to
 * build the payload. Both payloads share the rechargeDetails shape, with the PAN Base64-encoded.
 */
package o

import android.util.Base64
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class RechargeRequestBuilder(
    private val task: ReceiptCaptureTask,
    private val type: RechargeType,
    private val details: RechargeDetails,
    private val next: (JsonElement) -> Unit
) : (JsonElement) -> Unit {

    override fun invoke(request: JsonElement) {
        // Types other than the two branches give a null payload, which skips the send below.
        val payload = when (type) {
            // Names the beneficiary by IBAN and sends the remitter's fiscal code and PAN.
            RechargeType.T_RECHARGE -> {
                val root = JsonObject()
                root.addProperty("operation", "SEND_T_RECHARGE_QRCODE")
                val recharge = JsonObject()
                recharge.addProperty("beneficiaryName", details.name)
                recharge.addProperty("beneficiarySurname", details.surname)
                recharge.addProperty("beneficiaryIBAN", details.iban)
                recharge.addProperty("remitterFiscalCode", details.fiscalCode)
                // A null pan gives null bytes here, so the Base64 call is skipped and the
                // property is sent as a JSON null.
                val bytes = details.pan?.toByteArray(Encodings.CHARSET)
                recharge.addProperty(
                    "remitterPan",
                    bytes?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
                )
                recharge.addProperty("qrCodeNickname", details.label)
                // Amount is fixed at 0.0 in both branches. A null fee becomes a JSON null.
                recharge.addProperty("amount", 0.0)
                recharge.addProperty("fee", details.fee?.toDouble())
                recharge.addProperty("remitterEmail", details.email)
                recharge.addProperty("remitterMsisdn", details.mobileNumber)
                recharge.addProperty("qrCodeIdentifier", details.qrCodeIdentifier)
                root.add("rechargeDetails", recharge)
                root
            }
            // Unlike the plain recharge, this adds a top-level mail object addressed to the
            // remitter's email. It names the beneficiary by fiscal code, PAN, card holder phone
            // and card holder email instead of IBAN.
            RechargeType.T_RECHARGE_PLICK -> {
                val root = JsonObject()
                root.addProperty("operation", "SEND_T_RECHARGE_PLICK_QRCODE")
                val mail = JsonObject()
                mail.addProperty("to", details.email)
                root.add("mail", mail)
                val recharge = JsonObject()
                recharge.addProperty("beneficiaryName", details.name)
                recharge.addProperty("beneficiarySurname", details.surname)
                recharge.addProperty("beneficiaryFiscalCode", details.fiscalCode)
                // Encoded the same way as the remitter PAN above, with NO_WRAP keeping the Base64
                // on one line with no trailing newline.
                val bytes = details.pan?.toByteArray(Encodings.CHARSET)
                recharge.addProperty(
                    "beneficiaryPan",
                    bytes?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
                )
                recharge.addProperty("beneficiaryMsisdn", details.cardHolderPhoneNumber)
                recharge.addProperty("beneficiaryEmail", details.cardHolderEmail)
                recharge.addProperty("qrCodeNickname", details.label)
                recharge.addProperty("amount", 0.0)
                recharge.addProperty("fee", details.fee?.toDouble())
                recharge.addProperty("remitterEmail", details.email)
                recharge.addProperty("remitterMsisdn", details.mobileNumber)
                recharge.addProperty("qrCodeIdentifier", details.qrCodeIdentifier)
                root.add("rechargeDetails", recharge)
                root
            }
            else -> null
        }
        if (payload != null) {
            RechargeSender().send(null, payload)
        }
        // Runs whether or not a payload was sent, and passes on the original request, not the
        // built payload.
        next(request)
    }
}
