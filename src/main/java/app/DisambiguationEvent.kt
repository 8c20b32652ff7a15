/*
 * Enumerates disambiguation click events, each carrying a lowercase event name string.
 */
package app

enum class DisambiguationEvent(private val eventName: String) {
    DISAMBIGUATION_CLICK_X("disambiguation_click_x"),
    DISAMBIGUATION_CLICK_CONFIRM_YES("disambiguation_click_confirm_yes"),
    DISAMBIGUATION_CLICK_CONFIRM_NO("disambiguation_click_confirm_no"),
    DISAMBIGUATION_CLICK_CONFIRM_ERROR("disambiguation_click_confirm_error");

    /**
     * Returns the event name, so interpolation yields e.g. "disambiguation_click_x".
     */
    override fun toString(): String {
        return eventName
    }
}
