package o

import app.getInstance
import app.CardSession
import app.OnboardingSession

// The shoot & pay links (o/PreviewConfig.kt) and the enrollment answer's assigner (o/ProxyAssigner.kt)
// under the names that their files give the built router, screens and shared session.

typealias ListConstants = Screen

/** One [PreviewConfig] per view, as [AeFpsRange] keeps one per argument. */
typealias SessionConfigFactory<T, A> = AeFpsRange<T, A>

fun Navigator.setTitle(screen: Screen, listener: NavigationListener?, parameters: Array<out String?>?) =
    navigate(screen, listener, parameters?.let { arrayOf<String?>(*it) })

/** Opens shoot & pay titled [toolbarTitle] (the tutorial seen). */
fun Navigator.setRatio(listener: NavigationListener?, toolbarTitle: String?, serviceId: String) =
    navigateToShootAndPay(listener, toolbarTitle, serviceId)

/** Opens the shoot & pay tutorial first. */
fun Navigator.applyRatio(listener: NavigationListener?, toolbarTitle: String?) =
    navigateToTutorialShootAndPay(listener, toolbarTitle)

typealias ZoomRatioController = CardSession
typealias ErrorContext = ProfileViewModel

fun ZoomHolder.Companion.lazyValue(): Lazy<CardSession> = getInstance()

/** A session that holds only [error]. */
fun ErrorHolder(error: ErrorResponse?) = OnboardingSession(error = error)

fun ProfileScreen.Companion.bindCamera(loader: ProfileScreen, profileViewModel: ProfileViewModel, session: OnboardingSession) =
    ProfileScreen.update(loader, profileViewModel, session)
