package o

import android.graphics.Path

// The rest of the first commit's o/ErrorHandlingFragment.kt: Lottie's shape fill nested in the error base
// fragment (the library serves it), under short names (getLogo, getTitleMarginStart, setThumbTintMode ...) no file declares.
class ErrorHandlingFragment {
    /**
     * Fill settings of a shape path.
     */
    class ShapeFill(
        var name: String?,
        private var fillEnabled: Boolean,
        var fillType: Path.FillType?,
        var color: getLogo?,
        var context: getPopupContext?,
        var enabled: Boolean
    ) : getTitleMarginStart {

        /**
         * Builds an instance with all fields null or false.
         */
        private constructor() : this(null, false, null, null, null, false)

        override fun RemoteActionCompatParcelizer(
            calendarView: setThumbTintMode,
            dateEditText: isTitleTruncated
        ): ensureLogoView = getChildVerticalGravity(calendarView, dateEditText, this)

        /**
         * The color label is written without the color value; only fillEnabled is printed.
         */
        override fun toString(): String = "ShapeFill{" +
                "color=" +
                ", fillEnabled=" + fillEnabled +
                '}'
    }
}
