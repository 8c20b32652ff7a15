package o

/** Which registration flow an event comes from: the full one or the light one. */
enum class OriginType {
    FULL, LIGHT
}
