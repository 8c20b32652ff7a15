package o

/** Whether the rating popup may be offered: ACTIVE once its config allows it, NONE before the config is loaded. */
enum class RatingState {
    ACTIVE, NONE, DISABLED
}
