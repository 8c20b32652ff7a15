/*
 * Enumerates the six card states a user can be in.
 */
package o

enum class UserCardState {
    USER_NO_CARD,

    USER_WD,

    USER_WD_OBD_BLOCKED,

    USER_WD_NEW_CO_AVAILABLE,

    USER_WD_NEW_CO,

    USER_NEW_CO
}
