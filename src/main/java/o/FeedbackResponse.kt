/*
 * Holds a nullable FeedbackRequest together with the ValidationStatus of its rating.
 */
package o

data class FeedbackResponse(val feedbackRequest: FeedbackRequest?, val ratingFeedbackValidation: ValidationStatus)
