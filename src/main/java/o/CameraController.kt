/*
 * A Descriptor that also reports whether it is enabled and exposes a current Descriptor.
 */
package o

internal interface CameraController : Descriptor {
    val isEnabled: Boolean
    val current: Descriptor
}
