/*
 * Immutable pair of optional street and zip code, both null by default.
 */
package o

data class Candidates(
    val street: String? = null,
    val zipCode: String? = null
)
