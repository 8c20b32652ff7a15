/*
 * When run, shows the view or sets it GONE; a null view is ignored.
 */
package o

import android.view.View

class VisibilityRunnable(private val view: View?, private val visible: Boolean) : Runnable {
    override fun run()
        {
            view?.visibility = if (visible) View.VISIBLE else View.GONE
        }
}
