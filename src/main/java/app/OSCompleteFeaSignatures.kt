/*
 * Mutable holder pairing an optional id with a Boolean that defaults to true.
 */
package app

data class OSCompleteFeaSignatures (
    var id: String? = null,
    var value: Boolean = true
)
