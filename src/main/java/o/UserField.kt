/*
 * Enumerates user fields whose toString returns the event string, not the constant name.
 */
package o

enum class UserField(private val event: String) {

    USER_ALBELOR_CARD("UserAlbeLorCard"),
    USER_ID("id_utente");

    override fun toString() = event

}
