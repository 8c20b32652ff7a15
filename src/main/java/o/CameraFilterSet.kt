/*
 * Serializable holder of an optional mode and label plus a count defaulting to zero.
 */
package o

import java.io.Serializable

open class CameraFilterSet : Serializable {
    var mode: FilterMode? = null
    var label: String? = null
    var count = 0
        constructor()
    constructor(i: Int) {
        this.count = i
    }
}
