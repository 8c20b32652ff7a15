package o

/** A checked feedback (FeedbackResponse): the request to send, or none, with the validation status. */
typealias FeedbackValidation = FeedbackResponse
