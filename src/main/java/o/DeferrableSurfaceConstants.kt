/*
 * Exposes two fixed status strings through accessor functions.
 */
package o

object DeferrableSurfaceConstants {

    private val ACTIVE: String = "0"
    private val INACTIVE: String = ""

    fun active() = ACTIVE
    fun inactive() = INACTIVE
}
