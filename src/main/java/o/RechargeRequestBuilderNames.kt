package o

// The names that o/RechargeRequestBuilder.kt gives the QR code's save and its mail.
/** A recharge's details: the QR code's data (the recharge view model starts them empty). */
typealias RechargeDetails = MobileTopUpData

/** The mail of a new QR code's data goes through the app's mail call. */
typealias RechargeSender = app.CardRepository

fun app.CardRepository.send(listener: EmailViewModel?, payload: com.google.gson.JsonObject) = sendEmail(listener, payload)

object Encodings {
    val CHARSET = Charsets.UTF_8
}
