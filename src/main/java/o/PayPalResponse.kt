package o

/** The answer of a PayPal one-touch request ([CallbackResultAction]): its error, if it failed. */
open class PayPalResponse(val error: ErrorResponse? = null)

/** A PayPal one-touch request that succeeded. */
class PayPalResult : PayPalResponse()
