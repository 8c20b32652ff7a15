package o

/** What a receipt's mail is asked to send: a payment's receipt, its cancellation's, or a bank transfer's receipt. */
enum class SendReceiptOperation { SEND_RECEIPT, PAYMENT_CANC, SEND_NCP_TRANSFER_RECEIPT }
