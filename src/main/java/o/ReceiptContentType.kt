package o

/** What a receipt is for, as the purchase event reports it. */
enum class ReceiptContentType { ARCHIVE, ONLINE_RECHARGE, PAGO_PA, ONLINE_PAYMENT }
