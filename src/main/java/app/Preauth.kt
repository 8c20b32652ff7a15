/*
 * Mutable holder pairing a user, external party, optional amount and payment instrument.
 */
package app

data class Preauth(
    var userId: String,
    var external: ExternalParty,
    var amount: Float?,
    var paymentInstrument: PaymentInstrument
)
