package o

// Names that single listeners and actions use for classes the build holds.

/** The screen the card notification settings are opened for (o/ActivityNavigationAction.kt): a [NavigationListener], as `ActivityScreen` is. */
typealias ActivityTarget = NavigationListener

/** The login screen's click events (o/RememberCheckedListener.kt): [LoginEvent]. */
typealias ClickEvent = LoginEvent

/** Tracks a click event with its parameters, as [FirebaseTracker.logEvent] does. */
fun FirebaseTracker.trackClick(event: Any, params: Any?) = logEvent(event, params)

/** Whoever hears a tap on an image (o/ImageViewClickListener.kt): the photo view's [it.ixritia.doccapturesdk.userInterfaces.photoview.listener.ImageClickListener]. */
typealias CaptureOwner = it.ixritia.doccapturesdk.userInterfaces.photoview.listener.ImageClickListener

/** Dials a number (o/SplashCryptManagerPopup.kt's call to assistance): [PhoneDialer]. */
typealias PhoneHelper = PhoneDialer

fun PhoneDialer.call(context: android.content.Context, number: String) = dial(context, number)

/** The bottom sheet whose button o/ButtonForwardClickListener.kt forwards to its `listener`: [BasePopupRunnable]. */
internal typealias ListenerSheetRunnable = BasePopupRunnable

/** The icon of the generic error dialog that o/GenericErrorHandler.kt shows: [IconType]. */
typealias DialogType = IconType
