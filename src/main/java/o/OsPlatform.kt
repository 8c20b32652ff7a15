package o

/** The operating system a rating comes from; the rating config has one entry for each. */
enum class OsPlatform {
    ANDROID, IOS
}
