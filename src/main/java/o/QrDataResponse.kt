package o

/**
 * Qrcode 購値紀錄
 *
 * @property qrcodeDataList 回傳的Qrcode 購值紀錄資料
 */
data class QrDataResponse(
    val qrcodeDataList: List<QrCodeData>? = null,
) {
    /**
     * The text names a different class from this one.
     */
    override fun toString(): String = "TRechargeQRDataResponse(qrcodeDataList=$qrcodeDataList)"
}
