package o

/** The base of o/BackPressResultHandler.java: it gives the list quirk. */
interface ThreadConfig {
    fun incompleteCameraList(): IncompleteCameraListQuirk
}

/** The quirk that o/BackPressResultHandler.java gives; no file reads a member of it. */
class IncompleteCameraListQuirk

/** The outcome of a back press of o/BackPressResultHandler.java; no file reads a member of it. */
class BackPressResult
