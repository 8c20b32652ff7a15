/*
 * Contract for turning a resource id into its text.
 */
package o

interface ResourceStringProvider {
    fun getString(resId: Int): String

}
