/*
 * Supplies a ViewPorts value on demand through a single provide call.
 */
package o

interface ValueProvider {
    fun provide(): ViewPorts
}
