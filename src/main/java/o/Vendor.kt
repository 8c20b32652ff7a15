package o

/** A payment vendor: its id, the payment instrument id it stands for, and its type. */
open class Vendor(val id: String?, val paymentInstrumentId: String?, val vendorType: VendorType?)
