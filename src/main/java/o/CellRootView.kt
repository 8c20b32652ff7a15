package o

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The root of an online vendor's cell (layout cell_item_vendor_online): the tappable row. */
class CellRootView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
