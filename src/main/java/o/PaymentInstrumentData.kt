package o

/** A saved PayPal instrument as [PaymentDeserializer] reads it: its ids and vendor, or the backend's error. */
typealias PaymentInstrumentData = AccountPaypal
