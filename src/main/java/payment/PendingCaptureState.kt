package payment

/** The state of the pending captures' list ([PendingCaptureDates.newState]). */
class PendingCaptureState
