package o

/** The session's holder under the name most callers give it: [ZoomHolder]. */
typealias SessionHolder = ZoomHolder

/** The holder's fields: the onboarding in progress, the user's cards and the user's full profile. */
typealias CameraDeviceInfo = app.OnboardingSession
typealias OutputConfigurationInfo = app.CardList
typealias PhysicalCameraInfo = UserProfile

/** The single holder. */
val ZoomHolder.Companion.instance: ZoomHolder get() = lazyValue.value

fun ZoomHolder.Companion.lazyInstance(): Lazy<ZoomHolder> = lazyValue

/** The session of the logged-in user, null while nobody is logged in. */
val ZoomHolder.session: UserSession? get() = UserSession.instance.takeIf { it.user != null }

/** The logged-in user, null while nobody is logged in. */
val ZoomHolder.info: app.UserData? get() = session?.user
val ZoomHolder.user: app.UserData? get() = info

/** The user's cards, as the documents read them. */
val ZoomHolder.cardData: app.CardList? get() = UserSession.instance.cardsInfo

/** The current session, under the movements' name. */
fun ZoomHolder.Companion.current(): Lazy<UserSession> = lazyOf(UserSession.instance)

/** The current session, under the archive's name. */
fun ZoomHolder.Companion.instance(): Lazy<UserSession> = current()
