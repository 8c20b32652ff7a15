package o

/** The kind of rating given; sent with the feedback. */
enum class RatingType {
    UNKNOWN
}
