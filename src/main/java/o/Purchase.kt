package o

/** The purchase event's name. */
enum class Purchase { PURCHASE }
