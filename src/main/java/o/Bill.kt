package o

import java.io.Serializable

/** The bill being paid: its kind and its payment, as the bill screens hand it to the bill preview. */
class Bill(var billType: BillType? = null, var paymentContainer: PaymentContainer? = null) : Serializable
