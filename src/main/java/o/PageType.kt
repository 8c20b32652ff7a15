/*
 * Lists the five page kinds a value of this type can name.
 */
package o

enum class PageType {
    RECEIPT,
    FAST_CHARGE,
    SHOT_AND_PAY,
    PAGO_PA,
    ALBELOR_CARD
}
