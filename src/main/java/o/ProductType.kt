/*
 * Two product kinds, each carrying a mutable lowercase type string.
 */
package o

enum class ProductType(var type: String) {
    PAGAMENTI("pagamenti"),
    RICARICHE("ricariche")
}
