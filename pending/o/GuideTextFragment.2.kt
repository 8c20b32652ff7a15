package o

import android.graphics.PointF

// The rest of the first commit's o/GuideTextFragment.kt: a shape of an animation library nested in the
// FAQ answer's screen, whose types (ShapeModel, ShapePosition, ShapeSize ...) no file declares.
class GuideTextFragment {
    /**
     * Only the secondary constructor is public, so every instance gets all five fields set
     * together.
     */
    class RectangleShape private constructor() : ShapeModel {
        @JvmField var type: String? = null
        @JvmField var position: ShapePosition<PointF, PointF>? = null
        @JvmField var size: ShapeSize? = null
        @JvmField var value: ShapeValue? = null
        @JvmField var filled: Boolean = false

        constructor(type: String, position: ShapePosition<PointF, PointF>, size: ShapeSize, value: ShapeValue, filled: Boolean) : this() {
            this.type = type
            this.position = position
            this.size = size
            this.value = value
            this.filled = filled
        }

        override fun createContent(mode: ShapeHost, truncated: HostLayer): ShapeContent {
            return RectangleShapeContent(mode, truncated, this)
        }

        /**
         * Only position and size are printed; type, value and filled are left out.
         */
        override fun toString(): String {
            return "RectangleShape{" +
                    "position=" + position +
                    ", size=" + size +
                    '}';
        }
    }
}
