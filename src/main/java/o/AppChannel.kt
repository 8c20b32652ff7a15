package o

/** Sales channel the app declares in its start-up request. */
enum class AppChannel {
    SP
}
