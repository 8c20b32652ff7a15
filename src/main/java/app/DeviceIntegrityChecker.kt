package app

/** The device's integrity check. */
object DeviceIntegrityChecker {
    /** What the check found. */
    enum class Status { OK, COMPROMISED }
}
