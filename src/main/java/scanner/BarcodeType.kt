package scanner

import com.google.zxing.BarcodeFormat

/** The codes that the camera scanner reads, each with the decoder's format. */
enum class BarcodeType(val format: BarcodeFormat) {
    ITF(BarcodeFormat.ITF),
    CODE_128(BarcodeFormat.CODE_128),
    DATA_MATRIX(BarcodeFormat.DATA_MATRIX),
    QR_CODE(BarcodeFormat.QR_CODE);

    companion object {
        fun of(format: BarcodeFormat): BarcodeType? = values().firstOrNull { it.format == format }
    }
}
