package o

/** The currency of the purchase event. */
enum class Currency { EUR }
