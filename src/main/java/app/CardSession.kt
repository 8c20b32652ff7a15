package app

import o.UserProfile
import o.UserSession
import o.ZoomHolder

/**
 * The card data of the session, under the card screens' name: the holder [ZoomHolder]
 * (the purchase in progress in its cameraDevice, the user's cards in its outputConfiguration, the
 * user's full profile in its physicalCameraId), with the account of [UserSession].
 */
typealias CardSession = ZoomHolder

fun ZoomHolder.Companion.getInstance(): Lazy<ZoomHolder> = lazyValue

/** The user's cards once loaded. */
var ZoomHolder.cards: CardList?
    get() = outputConfiguration
    set(value) {
        outputConfiguration = value
    }

val ZoomHolder.account: UserData? get() = UserSession.instance.user
val ZoomHolder.customer: UserData? get() = account
val ZoomHolder.userInfo: UserData? get() = account

/** The user's full profile (personal data, accepted terms), once read from the backend. */
var ZoomHolder.userProfile: UserProfile?
    get() = physicalCameraId
    set(value) {
        physicalCameraId = value
    }

/** The card purchase in progress (the onboarding's last answer), kept to resume it. */
var ZoomHolder.session: OnboardingSession?
    get() = cameraDevice
    set(value) {
        cameraDevice = value
    }
val ZoomHolder.sessionBundle: OnboardingSession? get() = session

/** The purchase's end drops what it kept (o/OsFinalFeedbackFragment.kt): the purchase, the cards and the profile. */
var ZoomHolder.baseImage: OnboardingSession?
    get() = cameraDevice
    set(value) {
        cameraDevice = value
    }
var ZoomHolder.purchaseScheme: CardList?
    get() = outputConfiguration
    set(value) {
        outputConfiguration = value
    }
var ZoomHolder.filterName: UserProfile?
    get() = physicalCameraId
    set(value) {
        physicalCameraId = value
    }

/** The session under the names that the profile's screens give it (o/ProfileDataForm.kt, o/EmailConfirmClickListener.kt, o/CommunicationFragment.kt). */
fun ZoomHolder.Companion.current(): Lazy<ZoomHolder> = getInstance()
fun ZoomHolder.Companion.session(): Lazy<ZoomHolder> = getInstance()
fun ZoomHolder.Companion.instance(): Lazy<ZoomHolder> = getInstance()
