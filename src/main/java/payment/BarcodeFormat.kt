package payment

/** The bill code layouts that the validator tells apart. */
enum class BarcodeFormat {
    BARCODE_37, BARCODE_415, DATA_MATRIX, POSTAL_BARCODE, QR_CODE
}
