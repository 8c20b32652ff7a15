/*
 * Pairs a result flag with an error that only the class itself can read.
 */
package o

data class RatingFeedbackResponse(
    val result: Boolean,
    private val error: CaptureCallbackAdapter?,
)
