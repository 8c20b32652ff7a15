package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The base of a compound view that inflates its own layout into itself ([CloudTextView]). */
open class BaseCustomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle)
