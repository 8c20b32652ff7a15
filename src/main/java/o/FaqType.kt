/*
 * FAQ list categories; FaqListFragment uses GENERAL by default.
 */
package o

enum class FaqType {
    GENERAL, CARD, CARD_MOONEY
}
