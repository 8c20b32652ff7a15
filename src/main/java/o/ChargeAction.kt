package o

/** Why the fast charge screen is open: a new top-up, a partner's operator, or a favourite being edited. */
enum class ChargeAction { NEW, FROM_PARTNER, MODIFY }
