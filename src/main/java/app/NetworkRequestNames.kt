package app

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import o.ApiConstants
import o.ErrorResponse
import o.RequestSender
import o.ResponseParser
import o.TokenStore
import org.bouncycastle.crypto.BlockCipher
import org.bouncycastle.crypto.modes.gcm.GCMExponentiator
import org.bouncycastle.crypto.modes.gcm.GCMUtil
import org.bouncycastle.util.Arrays
import org.bouncycastle.util.Pack

// NetworkRequest's names: its calls (postJson, getJson, sendJson), its answers, and the GCM cipher
// state's parts, which are Bouncy Castle's (served) under other names.

/** A call with a JSON body (POST). */
fun <T> RequestSender.postJson(scheme: ApiConstants, path: String, payload: JsonObject, handler: ResponseParser<T>) =
    request(scheme, path, payload, handler)

/** A change sent with a JSON body (POST): a saved QR code's new data, a favourite's removal. */
fun <T> RequestSender.sendJson(scheme: ApiConstants, path: String, payload: JsonObject, handler: ResponseParser<T>) =
    request(scheme, path, payload, handler)

/** A GET; [timeoutMillis] overrides the default timeout. */
fun <T> RequestSender.getJson(scheme: ApiConstants, path: String, handler: ResponseParser<T>, timeoutMillis: Int?, extractResult: Boolean) =
    request(scheme, path, handler, timeoutMillis)

/** The saved QR codes of a card (or the one asked for) as the backend lists them. */
typealias QrCodeData = o.QrDataResponse

/** The user of the session, as NetworkRequest reads it. */
typealias LazyValue = o.UserSession

/** The receipt's mode: a digital receipt of a shop payment. */
typealias ReceiptMode = o.DigitalReceipt

/** The app's settings for the receipt screen. */
class AppSettings {
    var receiptMode: ReceiptMode? = null

    companion object {
        val instance = AppSettings()
    }
}

/** Runs [onReady] once the app has its application token (the splash gets it), else reports the error. */
class SessionInitializer {
    fun execute(onReady: () -> Unit, onError: (ErrorResponse) -> Unit) =
        if (TokenStore.getToken(ApiConstants.BEARER_APPLICATION_TOKEN) != null) onReady() else onError(ErrorResponse())
}

/** A shop receipt looked up by its transaction id, day reference and amount (the receipt screens' lookup). */
fun NetworkRequest.transactionReportWarnings(sourceId: String?, transactionId: String, amount: String, referenceId: String?,
    onResponse: (TransactionDetail) -> Unit, onFailure: (ErrorResponse) -> Unit) =
    o.ReceiptCaptureTask().execute(transactionId, referenceId.orEmpty(), amount, sourceId, onResponse, onFailure)

/** The archive's answer to a shop receipt: true once it is archived. */
class OfficeReceiptResponse(val archived: Boolean)

class OfficeReceiptDeserializer : JsonDeserializer<OfficeReceiptResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?) =
        OfficeReceiptResponse(json.isJsonPrimitive && json.asBoolean)
}

/** A saved QR code's new content, sent URL-encoded. */
class RechargeUpdateQrDataRequest(val crsmId: String, val qrCodeGenerationId: String, val qrCodeContent: String)

/** A QR code's content, as the recharge's summary saves it. */
typealias QrCodeContent = o.MobileTopUpData

fun BlockCipher.encryptBlock(input: ByteArray?, output: ByteArray) = processBlock(input, 0, output, 0)

fun GCMExponentiator.initialize(hashSubkey: ByteArray?) = init(hashSubkey)

object CryptoUtils {
    /** GCM's block arithmetic (GF(2^128)), Bouncy Castle's. */
    object Gcm {
        fun xor(x: ByteArray, y: ByteArray) = GCMUtil.xor(x, y)
        fun xorAt(x: ByteArray, y: ByteArray, yOff: Int) = GCMUtil.xor(x, y, yOff)
        fun multiply(x: ByteArray, y: ByteArray) = GCMUtil.multiply(x, y)
        fun intToBigEndian(n: Int, bs: ByteArray, off: Int) = Pack.intToBigEndian(n, bs, off)
    }
}

/** A comparison that takes the same time wherever the bytes differ. */
object SecureCompare {
    fun equalBytes(a: ByteArray?, b: ByteArray?): Boolean = Arrays.constantTimeAreEqual(a, b)
}

/** An answer's error (app.TokenResponse's): its code, description and message. */
typealias ResponseError = o.ErrorDetail
