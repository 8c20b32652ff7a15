package app

/** The card operation a user request is made for; NONE for requests that concern no card. */
enum class CardState {
    NONE,
}
