/*
 * Enum of card keys whose toString gives the stored lowercase key.
 */
package app

enum class CardKey(private val value: String) {

    STORE_LOCATOR_CARD("store_locator_card");

    override fun toString(): String {
        return value
    }

}
