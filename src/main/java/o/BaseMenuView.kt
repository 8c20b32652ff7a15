package o

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The base of a menu entry view ([MenuItemView]): a horizontal row that holds the entry's image and label. */
open class BaseMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr)
