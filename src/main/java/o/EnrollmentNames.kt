package o

// The enrollment's request callbacks (o/ProfileUpdater.kt, o/ProfileLiveDataUpdater.kt, o/QueueItemPoster.kt):
// the handler that holds the profile's view model is the profile screen.

typealias EnrollmentHandler = ProfileScreen

/** The user's token state of an enrollment image: set once the token is ready. */
class ImageFlag {
    var isUserTokenReady: Boolean = false
}
