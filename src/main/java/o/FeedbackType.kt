package o

/** The feedback screens that [FeedbackSender] opens. */
enum class FeedbackType {
    RATING_FEEDBACK
}
