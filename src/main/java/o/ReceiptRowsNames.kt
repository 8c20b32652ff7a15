package o

import account.BalanceFormatter
import app.UserData

// The bill preview's editable rows (o/ReceiptRowsBuilder.kt): the names it reads, on the built classes.

/** The amount as a large whole part and smaller cents, or [fallback] when it has no cents part. */
typealias AmountTextFormatter = BalanceFormatter

fun BalanceFormatter.Companion.formatAmount(amount: String, largeSize: Int, smallSize: Int, fallback: String): CharSequence =
    format(amount, largeSize, smallSize, fallback)

/** The payment being made: the bill with its payment container. */
val PaymentViewModel.paymentDetails get() = paymentStateLiveData

val ReceiptRow.isIconIsVisible: Boolean get() = iconIsVisible

/** The logged-in user's name and surname. */
val UserSession.personalData: UserData? get() = user
