package o

import android.view.View

/** A pager adapter that hands listeners to its pages. */
interface PageListenerHost {
    fun setListener(v: View, enabled: Boolean, listener: PageListener)
}
