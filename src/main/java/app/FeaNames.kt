package app

import android.app.Activity
import o.BaseOtpController
import o.Navigator
import o.NavigationListener
import o.OperationGuard
import o.Screen

// The contract's signature confirmed by a code (app/FeaOtpController.kt) and its collaborators
// under the names that its file gives them.

typealias OsViewModel = OnboardingViewModel
typealias BaseOsController = OnboardingFlowHelper

/** The onboarding service's answer to the signature's actions is the purchase's session. */
typealias FeaResponse = OnboardingSession
typealias FeaAction = o.OnboardingOperation

/** The contract's signature points (START_FEA), and the signatures that COMPLETE_FEA confirms. */
typealias FeaSignaturePointsData = ClusterPoints
typealias FeaSignature = o.Signature
typealias FeaSignatureRequest = OSCompleteFeaSignatures
typealias CompleteFeaRequest = o.OSCompleteFeaRequest
typealias ResendOtpRequest = o.OnboardingStepRequest

typealias OnboardingRoute = Screen
typealias OnboardingNavigationListener = NavigationListener
typealias OnboardingNavigatorImpl = Navigator
typealias SecureActionHelper = OperationGuard

fun OperationGuard.execute(activity: Activity, showLoader: Boolean, checkSession: Boolean, silent: Boolean, operation: () -> Unit) =
    execute(DEFAULT, activity, showLoader, checkSession, silent, operation, 0)

/** The purchase's session kept since its start or its resume. */
val CardSession.feaResponse: OnboardingSession? get() = session

fun OnboardingService.sendRequest(request: com.google.gson.JsonObject, onSuccess: (OnboardingSession) -> Unit, onFailure: (o.ErrorResponse) -> Unit) =
    send(request, onSuccess, onFailure)

val BaseOtpController.otpEditText get() = targetRatio

/** The signature is complete and the service asks for nothing more: the purchase's last screen. */
fun Navigator.goToNextStep(listener: NavigationListener?, animated: Boolean) = navigateTo(Screen.ONBOARDING_FINAL_FEEDBACK, listener)

/** The signature starts again from the terms that it confirms. */
fun Navigator.initializeFea(listener: NavigationListener?) = navigateTo(Screen.ONBOARDING_SECTION_TERMS_AND_CONDITIONS, listener)
