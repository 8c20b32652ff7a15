package o

/** The payment instrument kinds the fees are given for (paymToolTypeId) are the [PaymentMethod] codes. */
typealias Instrument = PaymentMethod
