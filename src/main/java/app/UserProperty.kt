package app

/** The user properties set on the analytics user; toString gives the name sent. */
enum class UserProperty {
    USER_ALBELOR_CARD;

    override fun toString(): String = name.lowercase()
}
