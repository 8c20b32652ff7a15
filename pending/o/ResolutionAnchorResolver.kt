/*
 * Resolves this module's anchor capability against it, or returns null when the capability is
 * absent.
 */
package o

fun ModuleDescriptor.resolveAnchor(): ModuleDescriptor? =
    getCapability(ANCHOR_KEY)?.resolve(this)

private val ANCHOR_KEY = CapabilityKey<ResolvedClass>("ResolutionAnchorProvider")
