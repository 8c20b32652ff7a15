package o

// The checkout's helpers under the other names that its callers use.

/** The SELLING/C request: [BillingService.cancelSelling] sends the confirmation of a verified payment. */
internal typealias PaymentFlowLauncher = BillingService

internal fun BillingService.launch(
    request: PaymentDetails, onResponse: (SellingCResponse) -> Unit, onError: (ErrorResponse) -> Unit
) = cancelSelling(request, onResponse, onError)

/** The payment's status, polled while it runs: [BillingService.getStatus]. */
internal typealias PaymentStream = BillingService

internal fun BillingService.fetch(
    transactionId: String, onResponse: (StatusResponse) -> Unit, onError: (ErrorResponse) -> Unit
) = getStatus(transactionId, onResponse, onError)

/** The router that opens a checkout screen. */
typealias RegisteredCardDataPreparer = Navigator
typealias PaymentRange = Screen

/** A linked account of the user (PayPal), paid with by its instrument id. */
typealias RegisteredInstrument = AccountPaypal

/** The partner chosen for a payment. */
typealias PaymentInfo = core.Partner

typealias ErrorDialogHelper = DialogHelper
typealias PurchaseEvent = app.AnalyticsEvent

/** A paid transaction's receipt data. */
typealias TransactionDetail = app.TransactionDetail
