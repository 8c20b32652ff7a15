package common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The app's base compound view: a frame its subclasses inflate their layout into. */
open class BaseLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
