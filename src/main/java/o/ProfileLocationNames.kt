package o

import android.location.Location

/** Takes each location fix that o/ProfileLocationHelper.kt's LocationFinder reports. */
fun interface LocationCallback {
    fun onLocation(update: LocationUpdate)
}

/** A location fix reported to a [LocationCallback]. */
class LocationUpdate(val location: Location)

/** The callback that o/ProfileLocationHelper.kt holds; no file calls a member of it. */
interface ProfileCallback
