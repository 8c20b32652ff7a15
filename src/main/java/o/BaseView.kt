package o

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The base of the app's custom views ([HDRnetView]): created from code or inflated from XML. */
open class BaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr)
