package o

/** The payment being checked out (bill, selling rounds, fees, fields) is [PaymentData] under its callers' other name. */
typealias PaymentContainer = PaymentData
