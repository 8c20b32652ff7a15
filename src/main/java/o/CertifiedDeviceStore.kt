package o

import it.albelor.helpers.utils.SharedPreferencesManager

/** What this device keeps of its certification: cleared when the backend no longer knows it (ERR11). */
object CertifiedDeviceStore {
    const val KEY = "certified_device"

    fun clear() = SharedPreferencesManager.getDefaultInstance().remove(KEY)
}
