package app

import android.content.Context
import android.hardware.fingerprint.FingerprintManager

/** Whether this device can log in with a fingerprint: 0 when it has the sensor and a fingerprint enrolled. */
class BiometricChecker(private val context: Context?) {
    @Suppress("DEPRECATION")
    fun canAuthenticate(): Int {
        val manager = context?.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager? ?: return NO_HARDWARE
        return when {
            !manager.isHardwareDetected -> NO_HARDWARE
            !manager.hasEnrolledFingerprints() -> NONE_ENROLLED
            else -> 0
        }
    }

    /** [canAuthenticate] as the login screen reads it. */
    fun status(): Int = canAuthenticate()

    companion object {
        const val NO_HARDWARE = 12
        const val NONE_ENROLLED = 11
    }
}
