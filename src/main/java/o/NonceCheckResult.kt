package o

/** The backend's answer to a PayPal nonce check (paypal-callback): whether the nonce was accepted. */
class NonceCheckResult(val isValid: Boolean)
