package o

// The onboarding's screens in this package (o/ImageAnalysis.kt, o/DocumentPreviewController.kt ...) share the
// onboarding's state.
typealias OnboardingViewModel = app.OnboardingViewModel
typealias DocumentViewModel = app.OnboardingViewModel
