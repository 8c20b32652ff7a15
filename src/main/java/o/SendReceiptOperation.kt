package o

/** What the digital receipt is asked to send: a payment's receipt, or its cancellation's. */
enum class SendReceiptOperation { SEND_RECEIPT, PAYMENT_CANC }
