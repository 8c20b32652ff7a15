package o

/** The digital receipt's destination name. */
enum class DigitalReceipt { DIGITAL_RECEIPT }
