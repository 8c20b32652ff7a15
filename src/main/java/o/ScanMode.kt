/*
 * toString returns each constant's own label instead of its name.
 */
package o

enum class ScanMode(private val s: String) {
    SCAN("scansione"),
    MANUAL("manuale");
    override fun toString(): String {
        return s
    }
}
