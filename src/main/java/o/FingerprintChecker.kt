package o

import android.content.Context
import android.hardware.biometrics.BiometricManager

/** Whether fingerprint access can be used here: [availability] is 0 (BIOMETRIC_SUCCESS) when it can. */
class FingerprintChecker(private val context: Context) {
    @Suppress("DEPRECATION")
    fun availability(): Int =
        context.getSystemService(BiometricManager::class.java)?.canAuthenticate() ?: BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
}
