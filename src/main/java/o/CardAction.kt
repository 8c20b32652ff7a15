/*
 * Card operations, each carrying its own constant name as value.
 */
package o

enum class CardAction(val value: String) {
    CHECK_CARD("CHECK_CARD"),
    ACTIVATE_CARD("ACTIVATE_CARD")
}
