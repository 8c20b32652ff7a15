package o

/** A profile request's outcome, which [ProfileResultPublisher] posts to the profile's view model. */
class ProfileResult
