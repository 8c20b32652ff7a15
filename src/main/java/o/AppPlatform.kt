package o

/** The app that sends a rating: this one (SP). */
enum class AppPlatform {
    SP
}
