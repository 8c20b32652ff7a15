package o

/** Parameter names of the analytics events. */
enum class ExtraKey {
    ORIGIN
}
