/*
 * Holds app, build, OS, device, flavor and type values fixed at construction; only subclasses
 * within this module can construct it.
 */
package o

abstract class CaptureParams internal constructor(
    @JvmField internal val appId: String,
    @JvmField internal val gmsVersion: String,
    @JvmField internal val appVersion: String,
    @JvmField internal val appBuild: Int,
    @JvmField internal val osVersion: String,
    @JvmField internal val device: String,
    @JvmField internal val flavor: String,
    @JvmField internal val type: String
)
