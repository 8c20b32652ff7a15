package o

/** The error a payment vendor reports for an instrument. */
class VendorError
