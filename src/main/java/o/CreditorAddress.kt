/*
 * Creditor address with five optional private parts; outside code sees them only through the
 * generated equals, hashCode and toString.
 */
package o

data class CreditorAddress(
    private val buildingNumber: String? = null,
    private val city: String? = null,
    private val country: String? = null,
    private val postalCode: String? = null,
    private val street: String? = null
)
