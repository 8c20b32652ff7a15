package o

import app.BiometricChecker

/** The fingerprint check ([BiometricChecker]) under the name the access-data screen uses. */
typealias FingerprintChecker = BiometricChecker

/** 0 when fingerprint access can be used here, as [BiometricChecker.canAuthenticate] tells. */
fun BiometricChecker.availability(): Int = canAuthenticate()
