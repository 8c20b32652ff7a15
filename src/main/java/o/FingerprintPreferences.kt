/*
 * Holds a Context and two fixed preference key names, exposed as plain Java fields.
 */
package o

import android.content.Context

class FingerprintPreferences(@JvmField val context: Context) {
    @JvmField
    val enabledKey: String = "fingerEnabled"
    @JvmField
    val requestCountKey: String = "fingerprintEnableRequestCount"
}
