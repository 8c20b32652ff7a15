/*
 * Immutable address value whose four parts are all optional and default to null.
 */
package o

data class Address(
    val street: String? = null,
    val number: String? = null,
    val toponym: AddressModels.Toponym? = null,
    val zipCode: String? = null
)
