/*
 * Vendor kinds whose toString gives a lowercase label, such as "creditcard".
 */
package o

enum class VendorType(private val label: String) {
    ONLINE("online"),
    CREDITCARD("creditcard")
    ;

    override fun toString(): String = label
}
