/*
 * Holds one path shape: an optional start point, a closed flag and its curves, kept in a list the
 * class owns.
 */
package o

import android.graphics.PointF

class ShapeData {
    var initialPoint: PointF? = null
    var closed = false
    val curves: MutableList<Curve>

    constructor() {
        curves = ArrayList()
    }

    constructor(initialPoint: PointF?, closed: Boolean, curves: List<Curve>) {
        this.initialPoint = initialPoint
        this.closed = closed
        // Copies the given list, so the caller's later changes to it are not seen here; the Curve
        // objects themselves are shared.
        this.curves = ArrayList(curves)
    }

    override fun toString(): String {
        return "ShapeData{" +
                "numCurves=" + curves.size +
                "closed=" + closed +
                '}'
    }

}
