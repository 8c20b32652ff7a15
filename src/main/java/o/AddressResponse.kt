/*
 * Holds an optional address, candidate list and geographic point, each null by default.
 */
package o

data class AddressResponse (
    val address   : Address?              = null,
    val candidates: ArrayList<Candidate>? = null,
    val result    : GeoPoint?             = null
)
