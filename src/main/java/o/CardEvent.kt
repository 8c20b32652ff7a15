/*
 * Gives each card state-change event a fixed lowercase name, which toString returns in place of
 * the constant's name.
 */
package o

/** Analytics events of the card's state changes. */
enum class CardEvent(private val eventName: String) {
    CARD_SUSPEND_BEGIN("card_suspend_begin"),
    CARD_ACTIVATE_BEGIN("card_activate_begin"),
    CARD_SUSPENDED_OK("card_suspended_ok"),
    CARD_SUSPENDED_KO("card_suspended_ko"),
    CARD_ENABLED_OK("card_enabled_ok"),
    CARD_ENABLED_KO("card_enabled_ko"),
    CARD_ACTIVATED_OK("card_activated_ok"),
    CARD_ACTIVATED_KO("card_activated_ko");

    /**
     * Turning an event into a string gives, for example, "card_suspended_ko" instead of
     * CARD_SUSPENDED_KO.
     */
    override fun toString() = eventName
}
