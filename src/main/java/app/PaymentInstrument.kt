/*
 * Mutable card holder; every field is nullable and defaults to null.
 */
package app

data class PaymentInstrument(
    var id: String? = null,
    var brand: String? = null,
    var name: String? = null,
    var surname: String? = null,
    var pan: String? = null,
    var exp: String? = null,
    var cvv: String? = null
)
