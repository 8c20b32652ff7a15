package o

/** The online instruments whose payment goes on outside the app (analytics' payment type). */
enum class PaymentType { PAYPAL, BILL, NEW_CARD, ONLINE_PAYMENT, DIGITAL_RECEIPT, RECHARGE }
