package app

/** The values of the user properties; toString gives the value sent. */
enum class UserPropertyValue(private val value: String) {
    ALBELOR_CARD_YES("yes"),
    ALBELOR_CARD_NO("no");

    override fun toString(): String = value
}
