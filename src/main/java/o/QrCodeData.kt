package o

import com.google.gson.annotations.SerializedName

/** One saved QR code of the in-shop recharge: its id, its kind (1: a card with an IBAN) and its content (JSON text). */
class QrCodeData(
    val qrcodeGenerationId: String? = null,
    val qrcodeTypeId: Int? = null,
    val content: String? = null,
)

/** A list row's QR code, as the list names it. */
typealias RechargeOption = QrCodeData

/** A saved QR code's content: what the recharge's summary saved (RechargeParams), under the names the screens read. */
class TRechargeDiscountData(
    @SerializedName("qrCodeNickname") var label: String? = null,
    @SerializedName("beneficiaryName") var name: String? = null,
    @SerializedName("beneficiarySurname") var surname: String? = null,
    @SerializedName("beneficiaryIBAN") var iban: String? = null,
    var fee: String? = null,
    var operationDate: String? = null,
)

typealias RechargeContent = TRechargeDiscountData
