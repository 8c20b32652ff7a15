package app

// The login's classes under the names that the login screen and its helpers use.
typealias LoginController = LoginPresenter
typealias LoginRequest = LoginCredentials
typealias LoginData = LoginCredentials
typealias LoginErrors = LoginDataError
typealias DeviceIdentity = o.DeviceInfo
typealias ButtonEvent = AnalyticsEvent
typealias AnalyticsPage = AnalyticsEvent
typealias FingerprintStatus = BiometricChecker
typealias PusherTagKey = o.ProfileField

/** Tags the push service's device with the user's profile values. */
fun o.Pusher.setTags(tags: Array<Pair<o.ProfileField, String>>) = o.Pusher.pushEvent(*tags)

/** The screen's name as analytics gets it. */
val o.ScreenName.value: String get() = firebaseScreen
