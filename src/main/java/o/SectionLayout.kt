package o

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A vertical section of a form that a screen shows or hides as a whole. */
class SectionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}
