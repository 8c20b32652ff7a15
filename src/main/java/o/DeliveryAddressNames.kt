package o

import android.app.Activity

// The onboarding's screens in this package (o/ImageAnalysis.kt, o/DocumentPreviewController.kt ...) share the
// onboarding's state.
typealias OnboardingViewModel = app.OnboardingViewModel
typealias DocumentViewModel = app.OnboardingViewModel

/** The onboarding's next screen opens through the app's router. */
fun DialogHelper.getInstance(activity: Activity): Navigator = Navigator.getInstance(activity)

fun Navigator.showOnboarding(screen: Screen, listener: NavigationListener?) = navigateTo(screen, listener)
