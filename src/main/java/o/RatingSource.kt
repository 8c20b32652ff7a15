package o

/** Where the rating popup was opened from; sent with the feedback. */
enum class RatingSource {
    UNKNOWN
}
