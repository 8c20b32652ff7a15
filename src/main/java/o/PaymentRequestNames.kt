package o

// The payment start's names (o/PaymentRequest.kt) for the built parts they are.

/** The partner a payment is for. */
typealias OrderInfo = core.Partner
typealias PaymentParam = payment.SellingValues.Key
typealias ProductItem = SubProduct

fun PartnerRegistry.Companion.findByServiceId(serviceId: Int?): OrderInfo? = find(serviceId?.toString())

/** The user's data, which the session holds once logged in. */
val UserSession.config: app.UserData? get() = user

/** The code's kind as the payment's analytics report it. */
enum class BarcodeCategory { OTHER, QR_CODE, IXMETOR_BARCODE, DATA_MATRIX, POSTAL_BARCODE, GS1_128_BARCODE, MANUAL_DATA }

interface PaymentListener
interface StatusInfo
object ResultCallbacks { interface ResultSender }
