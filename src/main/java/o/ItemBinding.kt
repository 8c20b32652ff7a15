package o

import android.view.View

/** A list row's views, from its [root]. */
open class ItemBinding(val root: View)
