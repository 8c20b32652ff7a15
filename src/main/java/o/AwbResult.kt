/*
 * Mutable holder of camera settings and descriptive fields; status defaults to -1.
 */
package o

internal class AwbResult {
    var settings: CameraSettings? = null
    var id: String? = null
    var name: String? = null
    var width: Width? = null
    var label: String? = null
    var status: Int = -1
}
