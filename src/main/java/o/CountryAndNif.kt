/*
 * Mutable holder pairing an optional country with an optional NIF string.
 */
package o

data class CountryAndNif (var country: Country? = null, var nif: String? = null)
