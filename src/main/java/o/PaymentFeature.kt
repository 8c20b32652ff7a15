package o

/** Which payment a check is for. */
enum class PaymentFeature { PAGO_PA, PAGO_BOLLO, STANDARD_BILL, RECHARGE }
